package app.install;

import cn.elvomex.app.AppInfo;

import java.util.List;

import k.j0;

import m.d_2;
import m.n0.e_2;
import m.n0.t;
import m.n0.u;

/**
 * APP接口描述
 */
public interface AppApi {
    /**
     * 获取应用列表
     * @param url url
     * @return 应用列表
     */
    @e_2
    d_2<List<AppInfo>> fetchAppList(
            @u String url
    );

    /**
     * 下载资源
     * @param url url
     * @return 响应包
     */
    @e_2
    @t
    d_2<j0> fetchPackage(
            @u String url
    );
}
