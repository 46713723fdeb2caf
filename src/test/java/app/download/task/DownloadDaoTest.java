/*
 * Saves DownloadInfoVo rows through AppDatabase and checks that DownloadDao.queryCompleted returns
 * the DOWNLOADED ones and queryIncomplete returns the rest. Re-saving a changed object moves it
 * from one list to the other, and delete and deleteAll remove rows.
 */
package app.download.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppDatabase;

import java.util.List;

/** Stored downloads (LiteOrm table download_info_vo) split by status 1 and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

    @Before
    public void freshDatabase() {
        // a handle left by an earlier test points at that test's (deleted) files
        AppDatabase.liteOrm = null;
    }

    @Test
    public void downloadsAreSplitByStatusAndDeleted() {
        DownloadInfoVo done = download("done.pdf", DownloadInfoVo.DOWNLOADED);
        DownloadInfoVo paused = download("paused.pdf", DownloadInfoVo.PAUSE);
        DownloadInfoVo failed = download("failed.pdf", DownloadInfoVo.FAILED);

        // PAUSE and FAILED both count as incomplete, so done.pdf is the only completed row.
        assertEquals("done.pdf", single(DownloadDao.queryCompleted()).fileName);
        assertEquals(2, DownloadDao.queryIncomplete().size());

        // saving a stored download again updates its row
        paused.status = DownloadInfoVo.DOWNLOADED;
        AppDatabase.getDatabase().save(paused);
        assertEquals(2, DownloadDao.queryCompleted().size());
        assertEquals("failed.pdf", single(DownloadDao.queryIncomplete()).fileName);

        // delete removes only the given object's row; paused.pdf, now completed, remains.
        DownloadDao.delete(done);
        assertEquals("paused.pdf", single(DownloadDao.queryCompleted()).fileName);

        DownloadDao.deleteAll();
        assertTrue(DownloadDao.queryCompleted().isEmpty());
        assertTrue(DownloadDao.queryIncomplete().isEmpty());
    }

    /**
     * Saves a new row with only a file name and a status and returns that same object, so a test
     * can change it and save it again.
     */
    private static DownloadInfoVo download(String fileName, int status) {
        DownloadInfoVo info = new DownloadInfoVo();
        info.fileName = fileName;
        info.status = status;
        AppDatabase.getDatabase().save(info);
        return info;
    }

    /**
     * Fails unless the list holds exactly one row, then returns that row.
     */
    private static DownloadInfoVo single(List<DownloadInfoVo> list) {
        assertEquals(1, list.size());
        return list.get(0);
    }
}
