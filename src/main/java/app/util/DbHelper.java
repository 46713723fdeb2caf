/*
 * Lazily opens one shared database handle and routes saves, deletes and download lookups through
 * it. getDb builds the handle on first use with double-checked locking on the class, and every
 * other method calls it, so no setup call is needed first. Download queries are scoped to the
 * current user from UserPrefs and to the value of CompanyPrefs.getCompanyVersion() stored as
 * orgId. Each method catches DbException, prints it and returns a fallback (nothing, null, false
 * or an empty list) instead of throwing.
 */
package app.util;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import app.common.CompanyPrefs;
import app.common.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类
 */
@Deprecated
public class DbHelper
{
    /**
     * Null until the first getDb call, so callers should go through getDb rather than read this
     * field directly.
     */
    public static DbUtils dbUtils;

    /**
     * 初始化db
     */
    public static DbUtils getDb()
    {
        // The outer check skips the lock once the handle exists; the inner check stops a thread
        // that waited on the lock from creating a second handle.
        if (dbUtils == null)
        {
            synchronized (DbHelper.class)
            {
                if (dbUtils == null)
                {
                    dbUtils = DbUtils.create(SaasApplication.instance, "scho_db", 3, new DbUtils.DbUpgradeListener()
                    {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion, int newVersion)
                        {
                            // A database below schema version 3 loses all download and course rows
                            // when it is upgraded to 3; other version pairs leave the data alone.
                            if (oldVersion < 3 && newVersion == 3)
                            {
                                try
                                {
                                    db.deleteAll(DownloadInfo.class);
                                    db.deleteAll(CourseVo.class);
                                }
                                catch (DbException e)
                                {
                                    // A failed wipe is only logged and the upgrade callback
                                    // returns normally.
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
                    // Transactions are switched on once, right after creation, and every later
                    // caller shares that setting.
                    dbUtils.configAllowTransaction(true);
                }
            }
        }
        return dbUtils;
    }

    /**
     * 保存或更新
     */
    public static void saveOrUpdate(Object obj)
    {
        try
        {
            getDb().saveOrUpdate(obj);
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public static void delete(Object obj)
    {
        try
        {
            getDb().delete(obj);
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 依据id获取下载
     */
    public static DownloadInfo findDownloadById(final int id)
    {
        try
        {
            return getDb().findById(DownloadInfo.class, id);
        }
        catch (DbException e)
        {
            e.printStackTrace();
            return null;
        }

    }

    public static DownloadInfo findDownloadByCourse(final String courseId)
    {
        try
        {
            // Returns the first row that matches user, orgId and course together; null is returned
            // when the query throws.
            return getDb().findFirst(Selector.from(DownloadInfo.class)
                    .where("userId", "=", UserPrefs.getUserId())
                    .and("orgId", "=", CompanyPrefs.getCompanyVersion())
                    .and("courseId", "=", courseId));
        }
        catch (DbException e)
        {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 获取下载完成的列表
     */
    public static List<DownloadInfo> findCompletedList()
    {
        List<DownloadInfo> items = new ArrayList<DownloadInfo>();
        List<DownloadInfo> findAll;
        try
        {
            // Status 1 marks a finished download here; findUnfinishedList uses the opposite
            // condition, status <> 1.
            findAll = getDb().findAll(Selector.from(DownloadInfo.class)
                    .where("userId", "=", UserPrefs.getUserId())
                    .and("orgId", "=", CompanyPrefs.getCompanyVersion())
                    .and("status", "=", 1));
            // The null guard means the caller always gets a list, empty when nothing matched or
            // the query failed.
            if (findAll != null)
            {
                items.addAll(findAll);
            }
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }

        return items;

    }

    /**
     * 获取未完成的列表
     */
    public static List<DownloadInfo> findUnfinishedList()
    {
        List<DownloadInfo> items = new ArrayList<DownloadInfo>();
        List<DownloadInfo> findAll;
        try
        {
            findAll = getDb().findAll(Selector.from(DownloadInfo.class)
                    .where("userId", "=", UserPrefs.getUserId())
                    .and("orgId", "=", CompanyPrefs.getCompanyVersion())
                    .and("status", "<>", 1));
            if (findAll != null)
            {
                items.addAll(findAll);
            }
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }

        return items;

    }

    public static boolean saveIfNew(Object obj)
    {
        try
        {
            // The boolean from saveBindingId is passed straight through; an exception yields
            // false.
            return getDb().saveBindingId(obj);
        }
        catch (DbException e)
        {
            e.printStackTrace();
            return false;
        }

    }
}
