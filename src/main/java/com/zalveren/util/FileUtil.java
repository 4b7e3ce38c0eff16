/*
 * Helpers for files and images: deleting one file or the contents of the app's folder under public
 * Pictures, choosing a storage folder, saving bitmaps as JPEG, copying files through channels,
 * encoding file bytes as Base64 and downloading a bitmap from a URL. storeImageFromUrl chains
 * getBitmapFromUrl and storeImage, so fetching, optional subsampling, downscaling and compression
 * happen in one call. Most methods print and swallow exceptions; copyImage instead passes
 * IOException on to its caller.
 */
package com.zalveren.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.zalveren.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.channels.FileChannel;

import org.apache.commons.codec.binary.Base64;

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    public static void deleteOldImageFile(String filePath) {
        try {
            File fileDelete = new File(filePath);
            // The exists check means a missing path does nothing; the boolean returned by delete
            // is not checked.
            if (fileDelete.exists()) {
                fileDelete.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Deletes the files in the app's folder under the public Pictures directory
     */
    public static void deleteTempFile(FragmentActivity activity) {
        // The folder name comes from the app_name string resource, so renaming the app changes
        // which folder is cleared.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));

        if (file.exists()) {
            try {
                File tempDir = new File(file.getPath());

                // Only direct children are deleted; a subfolder that still holds files stays,
                // since File.delete fails on a non-empty directory.
                if (tempDir.isDirectory()) {
                    String[] files = tempDir.list();
                    for (String temp : files) {

                        File fileToDelete = new File(tempDir, temp);
                        fileToDelete.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static String getImageStorePath(FragmentActivity activity, String isInternal, String jobNum) {
        File imageDir;
        String folderPath = "";
        // isInternal is a string flag compared without case, so "TRUE" also selects private app
        // storage; any other value selects the shared external Site_Inspection folder.
        if (isInternal.equalsIgnoreCase("true")) {
            ContextWrapper cw = new ContextWrapper(activity);
            // getDir creates the folder if it is absent, inside the app's private data directory
            // with an app_ prefix on its name.
            imageDir = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File jobDir = new File(String.valueOf(imageDir));
            Uri.fromFile(jobDir);
            folderPath = jobDir.getAbsolutePath();
        }else {
            String rootPath = Environment.getExternalStorageDirectory() + "/Site_Inspection/";
            // This path ends with a slash while the internal one does not, so callers appending a
            // file name must cope with both forms.
            folderPath = rootPath;
        }
        return folderPath;
    }

    /* Saves the bitmap as a JPEG in the given directory,
     * scaled down when it is wider than 800 px
     */
    public static void storeImage(File file,
                                  String imageName, Bitmap bmp) {
        File myFile = null;
        // A null name leaves myFile null, so nothing is written and no error is reported.
        if (imageName != null) {
            myFile = new File(file, imageName);
            LogUtil.printLog(TAG, "File Path:-" + myFile.getAbsolutePath());
        }

        if (myFile != null) {
            try (OutputStream fos = new FileOutputStream(myFile)) {
                // Example: a 1600 px wide bitmap goes through Util.scaleDown with a limit of 800
                // and is written at quality 60, while a 640 px one is written unchanged at quality
                // 50.
                if (bmp.getWidth() > 800) {
                    Bitmap reducedBitmap = Util.scaleDown(bmp, 800.0F, true);
                    reducedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                } else
                    bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies inputFile to outputFile if inputFile exists.
     *
     * @param inputFile
     * @param outputFile
     * @throws IOException
     */
    public static void copyImage(File inputFile,File outputFile) throws IOException {

        try {

            // A missing source returns silently and leaves outputFile untouched.
            if (!inputFile.exists()) {
                return;
            }

            // Opening the output stream creates or truncates outputFile before any byte is copied.
            try (FileChannel src = new FileInputStream(inputFile).getChannel();
                 FileChannel dst = new FileOutputStream(outputFile).getChannel()) {

                if (dst!=null && src!=null) {
                    // transferFrom writes at position 0 and asks for src.size() bytes in one call.
                    dst.transferFrom(src, 0, src.size());
                }
            }

        } catch (IOException e) {
            // IOException goes to the caller; any other exception is only printed.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  Reads a file and returns its contents as base64
     *
     */
    public static String fileToBase64(String path){

        File file = new File(path);
        String encodedFile = "";
        if (file.exists()) {
            FileInputStream fileInputStreamReader = null;
            try {
                fileInputStreamReader = new FileInputStream(file);

                // The buffer is sized from file.length() cast to int and passed to a single read
                // call before encoding.
                byte[] bytes = new byte[(int) file.length()];
                fileInputStreamReader.read(bytes);
                // encodeBase64 gives unchunked ASCII bytes, turned into a String with the platform
                // charset.
                encodedFile = new String(Base64.encodeBase64(bytes));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStreamReader != null) {
                    try {
                        fileInputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A missing file or a read failure gives the empty string.
        return  encodedFile;
    }

    /**
     * Gives the same result as fileToBase64, with try-with-resources closing the stream.
     */
    public static String fileToBase641(String path){

        File file = new File(path);
        String encodedFile = "";
        if (file.exists()) {
            byte[] bytes = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                in.read(bytes);
                encodedFile = new String(Base64.encodeBase64(bytes));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return  encodedFile;
    }

    // size is an inSampleSize, as in GenerateReport.resizeImage; 0 means no subsampling.
    public static Bitmap getBitmapFromUrl(String imgUrl, int size)
    {
        URL url;
        try {
            url = new URL(imgUrl);
            try (InputStream input = url.openConnection().getInputStream()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 2 keeps every second pixel in each direction, a quarter of
                // the pixels; 0 or 1 decodes at full size.
                options.inSampleSize = size;
                // decodeStream returns null when the bytes are not a decodable image, and that
                // null is returned as is.
                Bitmap myBitmap = BitmapFactory.decodeStream(input, null, options);

                return myBitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Fetches the picture at the URL and stores it as name in dir, so this runs off the main
     * thread. Returns the stored file, or null when nothing could be fetched.
     */
    public static File storeImageFromUrl(String imgUrl, File dir, String name) {
        // Size 0 decodes at full resolution; storeImage then applies its own 800 px downscale.
        Bitmap bitmap = getBitmapFromUrl(imgUrl, 0);
        if (bitmap == null) {
            return null;
        }
        storeImage(dir, name, bitmap);
        return new File(dir, name);
    }

}
