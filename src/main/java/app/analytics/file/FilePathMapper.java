/*
 * Maps each File in an RxJava stream to its absolute path string; an input that is not a File
 * fails the cast.
 */
package app.analytics.file;

import io.reactivex.functions.Function;

import java.io.File;

public final class FilePathMapper
        implements Function {
    public static final FilePathMapper INSTANCE = new FilePathMapper();

    public FilePathMapper() {
    }

    @Override
    public final Object apply(Object value) {
        File file = (File)value;
        return file.getAbsolutePath();
    }
}
