/*
 * An immutable user id with a registered flag; its books are always the shared default.
 */
package com.lormevio.accounting.db;

public class User {
    private final String userId;
    private final boolean registered;

    public User(String userId, boolean registered) {
        this.userId = userId;
        this.registered = registered;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the flag given to the constructor; this class never changes it.
     */
    public boolean isUserRegistered() {
        return registered;
    }

    /**
     * Always the default books.
     */
    public BooksType getBooksType() {
        return BooksType.DEFAULT;
    }
}
