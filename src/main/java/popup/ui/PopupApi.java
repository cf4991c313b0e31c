package popup.ui;

import k.h0;
import k.j0;

import m.d_2;
import m.n0.a;

/**
 * Both calls post a JSON body built in ActionHelper, which also parses the raw response text.
 */
public interface PopupApi {

    /**
     * 获取弹窗活动
     */
    @m.n0.l_2("outwardaccess/popuppageConfig/getPopups")
    d_2<j0> getPopups(@a h0 body);

    /**
     * 关闭弹窗
     */
    @m.n0.l_2("outwardaccess/popuppageConfig/closePopups")
    d_2<j0> closePopups(@a h0 body);

}
