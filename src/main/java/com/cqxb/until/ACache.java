/*
 * Keeps strings on disk with an expiry, one file per key in an "ACache" folder inside the app
 * cache. put writes the deadline in milliseconds, a space and then the value. getAsString parses
 * that prefix and, once the deadline has passed, deletes the file and returns null; clear empties
 * the folder.
 */
package com.cqxb.until;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 轻量缓存：每个key一个文件，内容前记录过期时间（毫秒），过期后读取为null并删除
 */
public class ACache {
    private static final char SEPARATOR = ' ';
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    /**
     * 保存String，saveTime秒后过期
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L keeps the product in long, so large saveTime values do not overflow int; at
        // 5000 ms with saveTime 60 the deadline is 65000.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(newFile(key))) {
            // A null value is stored as empty text, so it reads back as "" rather than null; the
            // first space ends the deadline, so values may contain spaces.
            out.write((deadline + "" + SEPARATOR + (value == null ? "" : value)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            String text = new String(data, 0, Math.max(n, 0), StandardCharsets.UTF_8);
            int sep = text.indexOf(SEPARATOR);
            // A missing separator, as in an empty file, counts as expired; an unparsable deadline
            // is caught below and returns null without deleting the file.
            if (sep < 0 || System.currentTimeMillis() > Long.parseLong(text.substring(0, sep))) {
                file.delete();
                return null;
            }
            return text.substring(sep + 1);
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        for (File f : files) {
            f.delete();
        }
    }

    private File newFile(String key) {
        // The file name is the key's hashCode, so keys with equal hash codes share one file.
        return new File(cacheDir, key.hashCode() + "");
    }
}
