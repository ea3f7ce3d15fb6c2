/*
 * Replacement for xUtils' RequestParams: the body fields of a request, in the order added.
 * A request with a file goes as multipart/form-data, otherwise as a url-encoded form.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This holds body fields only; xUtils also takes headers and query-string parameters.
 */
public class RequestParams {
    final List<Part> parts = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        parts.add(new Part(name, value, null, null));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        parts.add(new Part(name, null, file, mimeType));
    }

    boolean hasFile() {
        for (Part part : parts) {
            if (part.file != null) {
                return true;
            }
        }
        return false;
    }

    static final class Part {
        final String name;
        final String value;
        final File file;
        final String mimeType;

        Part(String name, String value, File file, String mimeType) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.mimeType = mimeType;
        }
    }
}
