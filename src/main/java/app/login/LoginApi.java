package app.login;

import k.h0;
import k.j0;

import m.d_2;
import m.n0.a;
import m.n0.h_2;
import m.n0.l_2;

/**
 * Investor and manager calls take a JSON body. Manager token login instead sends the token in the
 * AccessToken header.
 */
public interface LoginApi {

    @l_2("ircs/api/investor/login")
    d_2<j0> investorLogin(@a h0 body);

    @l_2("ircs/api/investor/validatecode")
    d_2<j0> investorValidateCode(@a h0 body);

    @l_2("ircs/api/investor/validCodeLogin")
    d_2<j0> investorValidCodeLogin(@a h0 body);

    @l_2("ircs/api/investor/tokenLogin")
    d_2<j0> investorTokenLogin(@a h0 body);

    @l_2("ircs/executive/manager/login")
    d_2<j0> managerLogin(@a h0 body);

    @l_2("ircs/executive/manager/validCode")
    d_2<j0> managerValidCode(@a h0 body);

    @l_2("ircs/executive/manager/tokenLogin")
    d_2<j0> managerTokenLogin(@h_2("AccessToken") String accessToken);
}
