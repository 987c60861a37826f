/*
 * Stand-in for the Paper key-value store (io.paperdb): books are folders under the app's files
 * dir, and each key is a file holding its value with Java serialization, so a value is read back
 * with the type it was written with.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Paper {

    private static final String DEFAULT_BOOK = "io.paperdb";
    private static File root;
    private static final Map<String, Book> books = new HashMap<>();

    public static void init(Context context) {
        root = context.getFilesDir();
    }

    public static Book book() {
        return book(DEFAULT_BOOK);
    }

    public static synchronized Book book(String name) {
        if (root == null) {
            throw new IllegalStateException("Paper.init is not called");
        }
        Book book = books.get(name);
        if (book == null || !book.isIn(root)) {
            book = new Book(new File(root, name.equals(DEFAULT_BOOK) ? name : DEFAULT_BOOK + "-" + name));
            books.put(name, book);
        }
        return book;
    }
}
