package app.register;

import k.h0;
import k.j0;

import m.d_2;
import m.n0.a;
import m.n0.l_2;

/**
 * Its caller here, SetPasswordViewModel.setPassword, builds the client with its own baseUrl.
 */
public interface BackPasswordApi {
    /** 重置密码 */
    @l_2("ircs/api/investor/getBackPassword")
    d_2<j0> requestBackPassword(@a h0 body);
}
