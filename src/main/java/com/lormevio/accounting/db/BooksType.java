/*
 * An immutable books id and name pair with one shared default instance.
 */
package com.lormevio.accounting.db;

/**
 * A books (ledger); only the default books exist here.
 */
public class BooksType {
    /**
     * Its id "0" is what Budget.setBooksType falls back to on null and what User.getBooksType
     * always returns.
     */
    public static final BooksType DEFAULT = new BooksType("0", "日常账本");

    private final String booksId;
    private final String name;

    public BooksType(String booksId, String name) {
        this.booksId = booksId;
        this.name = name;
    }

    public String getBooksId() {
        return booksId;
    }

    public String getName() {
        return name;
    }
}
