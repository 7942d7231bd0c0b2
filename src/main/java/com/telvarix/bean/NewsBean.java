package com.telvarix.bean;

/**
 * A news item. NewsRecyclerAdapter names the type; the rows themselves are MultipleItem.
 */
public class NewsBean {
}
