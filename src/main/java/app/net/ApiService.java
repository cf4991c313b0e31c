package app.net;

import k.j0;

import m.d_2;
import m.n0.e_2;
import m.n0.t;
import m.n0.u;

/**
 * Declares one download call whose only argument is the file location.
 */
public interface ApiService {

    @e_2
    @t
    d_2<j0> downloadFile(@u String fileUrl);

}
