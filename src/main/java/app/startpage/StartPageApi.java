package app.startpage;

import k.h0;
import k.j0;

import m.d_2;
import m.n0.a;
import m.n0.l_2;

/**
 * 启动页
 */
public interface StartPageApi {

    /**
     * Takes the whole request as a prebuilt body; this path starts with a slash.
     */
    @l_2("/outwardaccess/startpageConfig/getStartPageConfig")
    d_2<j0> fetchStartPageConfig(@a h0 body);

}
