package app.register;

import k.h0;
import k.j0;

import m.d_2;
import m.n0.a;
import m.n0.l_2;

/**
 * Each endpoint takes a JSON body, and the field names differ per endpoint, so callers build each
 * body themselves.
 */
public interface InvestorApi {
    /** 核验验证码 */
    @l_2("ircs/api/investor/validatecode")
    d_2<j0> validateCode(@a h0 body);

    /** 注册 */
    @l_2("ircs/api/investor/register")
    d_2<j0> register(@a h0 body);

    /** 校验手机号 */
    @l_2("ircs/api/investor/phoneexists")
    d_2<j0> checkPhoneExists(@a h0 body);

    /** 发送验证码 */
    @l_2("ircs/api/investor/verificationcode")
    d_2<j0> sendVerificationCode(@a h0 body);
}
