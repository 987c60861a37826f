/*
 * Stand-in for a Paper book: one folder, one file per key (see Paper).
 */
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Book {

    private final File folder;

    Book(File folder) {
        this.folder = folder;
    }

    boolean isIn(File root) {
        return folder.getParentFile().equals(root);
    }

    private File file(String key) {
        return new File(folder, key + ".pt");
    }

    /**
     * Stores the value with Java serialization, so it must be Serializable, unlike Paper, whose
     * Kryo storage takes plain classes; errors come as RuntimeException rather than
     * PaperDbException.
     */
    public synchronized <T> Book write(String key, T value) {
        folder.mkdirs();
        File tmp = new File(folder, key + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write " + key, e);
        }
        if (!tmp.renameTo(file(key))) {
            throw new RuntimeException("Couldn't save " + key);
        }
        return this;
    }

    /** null when the key isn't there. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new RuntimeException("Couldn't read " + key, e);
        }
    }

    public synchronized boolean contains(String key) {
        return file(key).exists();
    }

    public boolean exist(String key) {
        return contains(key);
    }

    public synchronized void delete(String key) {
        file(key).delete();
    }
}
