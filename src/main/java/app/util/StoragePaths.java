/*
 * Builds and creates storage directory paths for the app and offers small file helpers for
 * deleting, choosing unused names and reading bytes. Folders under the shared base come from the
 * base directory method, which picks external storage when mounted and otherwise the cache
 * directory recorded by the constructor; folders under getAppDir sit in the app's internal files
 * directory. The getXxxDir methods on the shared base, and getDcimDir, create their folder with
 * mkdirs, while the other Context-based get methods only build a path and their create
 * counterparts call ensureDir. An instance must be constructed once with a Context before the
 * cache fallback path is usable.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import app.common.CompanyPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 储存路径
 */
public class StoragePaths
{
    /**
     * 应用formats文件夹
     */
    public static String formatsDir = Environment.getExternalStorageDirectory() + "/formats/";
    /**
     * Read once when the class loads; later changes to external storage are not picked up.
     */
    public static String externalRootDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Stays null until the constructor runs, so the unmounted fallback yields a path starting with
     * the text null.
     */
    public static String cacheRootDir = null;

    public StoragePaths(Context context)
    {
        // An instance method writing a static field: each construction overwrites the shared cache
        // root for all callers.
        cacheRootDir = context.getCacheDir().getPath();
    }

    public static String getCacheDir()
    {
        // A mkdirs failure is ignored; the path string is returned whether or not the folder now
        // exists.
        File cacheDirectory = new File(getUnionPayDir() + "/cache");
        if (!cacheDirectory.exists())
        {
            cacheDirectory.mkdirs();
        }

        return getUnionPayDir() + "/cache";
    }

    public static String getCacheRootPath()
    {
        return cacheRootDir;
    }

    public static String getRootPath()
    {
        return getCacheRootPath();
    }

    /**
     * 压缩图片文件夹，不存在时先创建
     */
    public static String getCompressPictureDirectory(final Context pContext)
    {
        // Despite the get prefix this creates the folder, by way of createPictureCompressDir.
        return createPictureCompressDir(pContext);
    }

    public static String getDownloadDir()
    {
        File cacheDirectory = new File(getUnionPayDir() + "/Download");
        if (!cacheDirectory.exists())
        {
            cacheDirectory.mkdirs();
        }

        return getUnionPayDir() + "/Download";
    }

    public static String getFileDir()
    {
        File cacheDirectory = new File(getUnionPayDir() + "/File");
        if (!cacheDirectory.exists())
        {
            cacheDirectory.mkdirs();
        }

        return getUnionPayDir() + "/File";
    }

    /**
     * 获取目录下不重名的文件路径，重名时在扩展名前追加 _序号
     */
    public static String resolveUniqueFile(String dirPath, String fileName)
    {
        File file = new File(dirPath, fileName);
        if (!file.exists())
        {
            return file.getPath();
        }
        // Example: with report.pdf taken, tries report_1.pdf, then report_2.pdf; a.tar.gz splits
        // at the last dot into a.tar_1.gz; a name with no dot, such as readme, becomes readme_1.
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex < 0)
        {
            dotIndex = fileName.length();
        }
        String baseName = fileName.substring(0, dotIndex);
        String extension = fileName.substring(dotIndex);
        // Counts up without limit until a free name turns up; nothing is created, so the returned
        // path is only known free at the moment of the check.
        int index = 1;
        while (true)
        {
            String candidateName = baseName + "_" + index + extension;
            File candidate = new File(dirPath, candidateName);
            if (!candidate.exists())
            {
                return candidate.getPath();
            }
            index++;
        }
    }

    public static String getImageCacheDir()
    {
        File cacheDirectory = new File(getUnionPayDir() + "/ImageCache");
        if (!cacheDirectory.exists())
        {
            cacheDirectory.mkdirs();
        }
        else if (!cacheDirectory.isDirectory())
        {
            // A plain file sitting at the cache path is removed so the directory can be created in
            // its place.
            cacheDirectory.delete();
            cacheDirectory.mkdirs();
        }

        return getUnionPayDir() + "/ImageCache";
    }

    public static String getKjCacheDir()
    {
        File cacheDirectory = new File(getUnionPayDir() + "/KJCache");
        if (!cacheDirectory.exists())
        {
            cacheDirectory.mkdirs();
        }
        return getUnionPayDir() + "/KJCache";
    }

    public static String getTempDir()
    {
        File cacheDirectory = new File(getUnionPayDir() + "/temp");
        if (!cacheDirectory.exists())
        {
            cacheDirectory.mkdirs();
        }
        return getUnionPayDir() + "/temp";
    }

    public static String getUnionPayDir()
    {
        // Mounted external storage wins; otherwise the app cache root is used, which is null
        // before any instance is constructed.
        String parentPath = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? externalRootDir : cacheRootDir);
        return parentPath + "/UnionPay";
    }

    public static boolean fileExists(String fileName)
    {
        java.io.File file = new File(fileName);
        return file.exists();
    }

    /**
     * mkdirs creates any missing parents as well, so the createXxxDir methods also create
     * getAppDir when it is absent.
     */
    public static String ensureDir(String dirName)
    {
        java.io.File dir = new java.io.File(dirName);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        // Returns the argument unchanged, whether or not creation succeeded.
        return dirName;
    }

    public static void clearFormatsDir()
    {
        File dir = new File(formatsDir);
        // A missing path, or a plain file at the path, means there is nothing to clear.
        if (!dir.exists() || !dir.isDirectory()) return;

        File[] files = dir.listFiles();
        for (File file : files)
        {
            if (file.isFile())
            {
                file.delete();
            }
            else if (file.isDirectory())
            {
                // Subfolders go through the null-checked recursive delete.
                deleteRecursiveSafe(file);
            }
        }

        //删除自己
        dir.delete();
    }

    /**
     * 删除文件夹及子文件夹
     */
    public static void deleteRecursive(File fileOrDirectory)
    {
        if (!fileOrDirectory.exists())
        {
            return;
        }

        // Children are removed depth first; the folder itself is deleted only once listFiles
        // reports it empty, because File.delete cannot remove a non-empty directory.
        File[] files = fileOrDirectory.listFiles();
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                deleteRecursive(files[i]);
            }
            else
            {
                files[i].delete();
            }
        }
        if (fileOrDirectory.listFiles().length == 0)
        {
            fileOrDirectory.delete();
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath)
    {
        File fl = new File(filePath);
        boolean result = true;
        // A path that does not exist counts as success and returns true; otherwise the result of
        // File.delete is returned.
        if (fileExists(filePath))
        {
            result = fl.delete();
        }
        return result;
    }

    /**
     * 删除文件夹及子文件夹
     */
    public static void deleteRecursiveSafe(File fileOrDirectory)
    {
        if (!fileOrDirectory.exists())
        {
            return;
        }

        File[] files = fileOrDirectory.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, so passing a file path
        // here leaves that file in place.
        if (files == null)
        {
            return;
        }

        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory())
            {
                deleteRecursiveSafe(files[i]);
            }
            else
            {
                files[i].delete();
            }
        }
        if (fileOrDirectory.listFiles().length == 0)
        {
            fileOrDirectory.delete();
        }
    }

    /**
     * 删除文件夹及子文件夹
     */
    public static void deleteDirectory(String dirPath)
    {
        File fileOrDirectory = new File(dirPath);
        // Delegates to the null-checked variant, so a plain-file path is left untouched.
        deleteRecursiveSafe(fileOrDirectory);
    }

    /**
     * 读取文件内容到字节数组
     */
    public static byte[] readFileBytes(File file)
    {
        FileInputStream fis;
        try
        {
            fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks into memory, so the whole file ends up in one array; any
            // IOException yields null instead.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1)
            {
                baos.write(buffer, 0, len);
            }
            fis.close();
            baos.close();
            return baos.toByteArray();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取公司Logo的文件夹路径
     */
    public static String getCompanyLogoDir(final Context pContext)
    {
        // Only builds the path; createCompanyLogoDir is the call that makes the folder.
        return getAppDir(pContext) + "/CompanyLogo";
    }

    /**
     * 创建公司Logo文件夹
     */
    public static String createCompanyLogoDir(final Context pContext)
    {
        String dirPath = getCompanyLogoDir(pContext);
        ensureDir(dirPath);

        return dirPath;
    }


    public static String getDcimDir(final Context pContext)
    {
        // Lives on external storage under DCIM, in a subfolder named by
        // CompanyPrefs.getCompanyLocale(), and is created here if absent.
        File sdCardDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/" + CompanyPrefs.getCompanyLocale());
        if (!sdCardDir.exists())
        {
            sdCardDir.mkdirs();
        }

        return sdCardDir.getPath();
    }

    /**
     * 获取介绍图片文件夹路径
     */
    public static String getIntroductionPictureDir(final Context pContext)
    {
        return getAppDir(pContext) + "/IntroductionPicture";
    }

    /**
     * 创建介绍图片文件夹
     */
    public static String createIntroductionPictureDir(final Context pContext)
    {
        String dirPath = getIntroductionPictureDir(pContext);
        ensureDir(dirPath);

        return dirPath;
    }

    /**
     * 获取LeaningIcon图标的文件夹路径
     */
    public static String getCoinIconDir(final Context pContext)
    {
        return getAppDir(pContext) + "/LeaningIcon";
    }

    /**
     * 创建LeaningIcon图标文件夹
     */
    public static String createCoinIconDir(final Context pContext)
    {
        String dirPath = getCoinIconDir(pContext);
        ensureDir(dirPath);

        return dirPath;
    }

    /**
     * 获取登录背景图片的文件夹路径
     */
    public static String getLoginBackgroundDir(final Context pContext)
    {
        return getAppDir(pContext) + "/LoginBackground";
    }

    /**
     * 创建登录背景图片文件夹
     */
    public static String createLoginBackgroundDir(final Context pContext)
    {
        String dirPath = getLoginBackgroundDir(pContext);
        ensureDir(dirPath);

        return dirPath;
    }

    /**
     * 获取消息图标的文件夹路径
     */
    public static String getMessageIconDir(final Context pContext)
    {
        return getAppDir(pContext) + "/MessageIcon";
    }

    /**
     * 创建消息图标文件夹
     */
    public static String createMessageIconDir(final Context pContext)
    {
        String dirPath = getMessageIconDir(pContext);
        ensureDir(dirPath);

        return dirPath;
    }

    /**
     * 获取应用的文件夹路径
     */
    public static String getAppDir(final Context pContext)
    {
        // Every Context-based folder below sits under this path in the app's internal files
        // directory, so none of them needs external storage.
        return pContext.getFilesDir().getPath() + "/SchoApp";
    }

    public static String getPictureCompressDir(final Context pContext)
    {
        return getAppDir(pContext) + "/PictureCompress";
    }

    public static String createPictureCompressDir(final Context pContext)
    {
        String dirPath = getPictureCompressDir(pContext);
        ensureDir(dirPath);

        return dirPath;
    }

    public static String getSplashImageDir(Context pContext)
    {
        return getAppDir(pContext) + "/SplashImage";
    }

    public static String createSplashImageDir(Context pContext)
    {
        String dirPath = getSplashImageDir(pContext);
        ensureDir(dirPath);

        return dirPath;
    }

    /**
     * 获取标题栏背景的文件夹路径
     */
    public static String getTitleBarBackgroundDir(final Context pContext)
    {
        return getAppDir(pContext) + "/TitleBarBackground";
    }

    /**
     * 创建标题栏背景文件夹
     */
    public static String createTitleBarBackgroundDir(final Context pContext)
    {
        String dirPath = getTitleBarBackgroundDir(pContext);
        ensureDir(dirPath);

        return dirPath;
    }
}
