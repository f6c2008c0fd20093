/*
 * Static helpers write a Bitmap to a path as JPEG at quality 100, create a file if it is missing,
 * and read the asset train_city.json into one string. A lazily created singleton resolves an app
 * directory named by FILE_NAME, on external storage when it is mounted and under the cache
 * directory otherwise, and builds subdirectory and file paths on it. Because every path getter
 * goes through getBaseDir, which creates missing directories, init is not required before the
 * other calls. The instance also copies content between Uris and deletes files or directory trees.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

public class FileManager {

    public static final String FILE_NAME = "mengshang";

    /**
     * 保存图片.
     *
     * @param bitmap
     * @param filePath
     */
    public static void saveImage(Bitmap bitmap, String filePath) {
        BufferedOutputStream bos = null;
        try {
            // The false flag truncates any existing file instead of appending.
            bos = new BufferedOutputStream(
                    new FileOutputStream(filePath, false));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件，不存在时创建
     *
     * @param path
     */
    public static File compressFile(String path, String name) {
        // The File is returned whether or not creation succeeded; a failure is only printed.
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static String getStringFromJsonFile(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("train_city.json");
            json = convertStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static String convertStreamToString(InputStream is) {
        String str = null;
        try {
            // The \A delimiter matches only the start of input, so next() returns the whole stream
            // as one token; an empty stream yields null.
            Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            str = s.hasNext() ? s.next() : null;
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }

    private static FileManager fileManager;

    private FileManager() {
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized FileManager getInstance() {
        if (fileManager == null) {
            fileManager = new FileManager();
        }

        return fileManager;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        File base = new File(getBaseDir(context));
        if (!base.exists()) {
            //没有就创建
            base.mkdirs();
        }
    }

    public String getBaseDir(Context context) {
        String baseDir = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The result always ends with a slash, so subdirectory names can be appended directly.
            baseDir = Environment.getExternalStorageDirectory() + "/" + FILE_NAME + "/";
        } else {
            baseDir = context.getCacheDir().getAbsolutePath() + "/" + FILE_NAME + "/";
        }

        File base = new File(baseDir);
        if (!base.exists()) {
            //没有就创建
            base.mkdirs();
        }
        return baseDir;
    }

    /**
     * 获取子目录
     *
     * @param dirName 目录名称
     */
    public String getSecondDir(Context context, String dirName) {
        String dir = getBaseDir(context) + dirName;
        File base = new File(dir);
        if (!base.exists()) {
            //没有就创建
            base.mkdirs();
        }
        return dir;
    }

    /**
     * 把文件从临时目录移动到新的目录
     */
    public void moveFileToDir(Context context, Uri from, Uri to) {
        // Copies in 1024-byte chunks; if the input stream cannot be opened nothing is written, and
        // every error is silently ignored.
        InputStream in = null;
        OutputStream out = null;

        try {

            in = context.getContentResolver().openInputStream(from);
            if (in != null) {
                out = context.getContentResolver().openOutputStream(to);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    // Write the data to the corresponding output stream
                    out.write(buf, 0, len);
                }
                out.flush();
            }

        } catch (Exception e) {

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String getDownloadCacheFile(Context context) {
        String dir = getSecondDir(context, "cache");
        // The name is the current time in milliseconds, so two calls in the same millisecond
        // return the same path.
        return dir + "/" + System.currentTimeMillis() + ".tmp";
    }

    public String getCommonLocalFile(Context context, String url, String category) {
        try {
            String dir = getSecondDir(context, category);
            String name = null;
            if (url != null && url.trim().length() > 0) {

                // For a URL ending in .../photo.png, tmp is photo.png and name is photo, giving
                // dir/photo.jpg; a last segment without a dot makes lastIndexOf return -1, the
                // substring throws, and the method returns null.
                String tmp = url.substring(url.lastIndexOf("/") + 1);

                name = tmp.substring(0, tmp.lastIndexOf("."));
            }
            return dir + "/" + name + ".jpg";
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 删除文件或目录
     *
     * @param file
     */
    public void deleteFile(File file) {
        // Plain files are deleted at once; directories are emptied depth-first by recursion and
        // then removed at the end; a missing path does nothing.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }

    }

    /**
     * 通过图片的path直接删除
     *
     * @param path 图片路径
     */
    public boolean deletFileByPath(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        try {
            if (path.startsWith("file://")) {
                path = path.replace("file://", "");
            }
            File file = new File(path);
            deleteFile(file);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True means only that the input was non-empty and nothing threw; whether deletion
        // actually succeeded is not checked.
        return true;
    }

}
