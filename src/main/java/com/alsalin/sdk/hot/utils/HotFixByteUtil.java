/*
 * Moves whole patch files between disk and memory, reading or writing each file in one call and
 * throwing failures as IOException.
 */
package com.alsalin.sdk.hot.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads and writes patch files whole.
 */
public final class HotFixByteUtil {

    public static byte[] fileToBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    public static void bytesToFile(byte[] bytes, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't make " + dirPath);
        }
        // An existing file of the same name is replaced.
        Files.write(new File(dir, fileName).toPath(), bytes);
    }
}
