package com.elvomex.irm.document;

import java.io.Serializable;

/**
 * The document a page asks to open: its address and title.
 */
public class DocumentDetail implements Serializable {
    public String url;
    public String title;
}
