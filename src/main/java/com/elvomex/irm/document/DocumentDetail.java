package com.elvomex.irm.document;

import java.io.Serializable;

/**
 * The document a page asks to open: its address and title, the id and type (and, for praise, the
 * company's stock code and type) that the favourite and praise requests send, and its state as the
 * page knows it. DocumentActivity hands it back to the page with that state brought up to date.
 */
public class DocumentDetail implements Serializable {
    public String url;
    public String title;
    public String id;
    public String type;
    public String stockcode;
    public String stocktype;
    public boolean isFavorite;
    public boolean isPraise;
    public int praiseCount;
}
