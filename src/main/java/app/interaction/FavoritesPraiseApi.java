package app.interaction;

import k.h0;
import k.j0;

import m.d_2;
import m.n0.a;
import m.n0.l_2;

/**
 * Every method takes a prebuilt JSON body, which DocumentViewModel assembles for each endpoint.
 */
public interface FavoritesPraiseApi {

    // 收藏
    @l_2("ircs/api/favorites/add")
    d_2<j0> addFavorite(@a h0 body);

    // 点赞
    @l_2("ircs/api/praise/add")
    d_2<j0> addPraise(@a h0 body);

    // 取消收藏
    @l_2("ircs/api/favorites/remove")
    d_2<j0> removeFavorite(@a h0 body);

    // 取消点赞
    @l_2("ircs/api/praise/remove")
    d_2<j0> removePraise(@a h0 body);

}
