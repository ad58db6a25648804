/*
 * Builds one greenDAO session over a database for twelve entity types and hands out a DAO for
 * each. The constructor copies each DAO's config from the supplied map, gives the copy an identity
 * scope of the requested type, builds the DAO on that copy with this session, then registers the
 * DAO under its entity class. Every DAO made here belongs to this session, and its entity cache
 * lives in the copied config. That is why clear() can empty the caches of all twelve at once, and
 * why other sessions built from the same map get caches of their own.
 */
package com.zalsalix.parent.component.greendao;

import com.zalsalix.parent.bean.Announcement;
import com.zalsalix.parent.bean.CourseTable;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.CurriculumDownload;
import com.zalsalix.parent.bean.LocalDBCurriculum;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.LoginInfo;
import com.zalsalix.parent.bean.MaterialDownLoadInfo;
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each holds the table metadata for one DAO and, once
     * initIdentityScope has run, that DAO's entity cache.
     */
    private final DaoConfig courseTableDaoConfig;
    private final DaoConfig materialDownLoadInfoDaoConfig;
    private final DaoConfig announcementDaoConfig;
    private final DaoConfig wordColorInfoDaoConfig;
    private final DaoConfig curriculumDownloadDaoConfig;
    private final DaoConfig currentMaterialItemsBeanDaoConfig;
    private final DaoConfig wordSentenceDaoConfig;
    private final DaoConfig loginDaoConfig;
    private final DaoConfig loginInfoDaoConfig;
    private final DaoConfig currentMaterialDaoConfig;
    private final DaoConfig localDBCurriculumDaoConfig;
    private final DaoConfig wordBeanDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned unchanged by the
     * getters for the life of the session.
     */
    private final CourseTableDao courseTableDao;
    private final MaterialDownLoadInfoDao materialDownLoadInfoDao;
    private final AnnouncementDao announcementDao;
    private final WordColorInfoDao wordColorInfoDao;
    private final CurriculumDownloadDao curriculumDownloadDao;
    private final CurrentMaterialItemsBeanDao currentMaterialItemsBeanDao;
    private final WordSentenceDao wordSentenceDao;
    private final LoginDao loginDao;
    private final LoginInfoDao loginInfoDao;
    private final CurrentMaterialDao currentMaterialDao;
    private final LocalDBCurriculumDao localDBCurriculumDao;
    private final WordBeanDao wordBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the twelve DAO classes: a missing key makes get
     * return null, and the clone call then throws NullPointerException. The type argument decides
     * whether loaded entities are cached and reused per key (Session) or not cached at all (None).
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope sets the scope on this session's copy rather than on the
        // map's entry. The scope has to exist before the DAO below is constructed, because
        // AbstractDao reads the identity scope from its config when it is built.
        courseTableDaoConfig = daoConfigMap.get(CourseTableDao.class).clone();
        courseTableDaoConfig.initIdentityScope(type);

        materialDownLoadInfoDaoConfig = daoConfigMap.get(MaterialDownLoadInfoDao.class).clone();
        materialDownLoadInfoDaoConfig.initIdentityScope(type);

        announcementDaoConfig = daoConfigMap.get(AnnouncementDao.class).clone();
        announcementDaoConfig.initIdentityScope(type);

        wordColorInfoDaoConfig = daoConfigMap.get(WordColorInfoDao.class).clone();
        wordColorInfoDaoConfig.initIdentityScope(type);

        curriculumDownloadDaoConfig = daoConfigMap.get(CurriculumDownloadDao.class).clone();
        curriculumDownloadDaoConfig.initIdentityScope(type);

        currentMaterialItemsBeanDaoConfig = daoConfigMap.get(CurrentMaterialItemsBeanDao.class).clone();
        currentMaterialItemsBeanDaoConfig.initIdentityScope(type);

        wordSentenceDaoConfig = daoConfigMap.get(WordSentenceDao.class).clone();
        wordSentenceDaoConfig.initIdentityScope(type);

        loginDaoConfig = daoConfigMap.get(LoginDao.class).clone();
        loginDaoConfig.initIdentityScope(type);

        loginInfoDaoConfig = daoConfigMap.get(LoginInfoDao.class).clone();
        loginInfoDaoConfig.initIdentityScope(type);

        currentMaterialDaoConfig = daoConfigMap.get(CurrentMaterialDao.class).clone();
        currentMaterialDaoConfig.initIdentityScope(type);

        localDBCurriculumDaoConfig = daoConfigMap.get(LocalDBCurriculumDao.class).clone();
        localDBCurriculumDaoConfig.initIdentityScope(type);

        wordBeanDaoConfig = daoConfigMap.get(WordBeanDao.class).clone();
        wordBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its config and this session; it is built only after every config is
        // initialized, so it picks up that config's identity scope.
        courseTableDao = new CourseTableDao(courseTableDaoConfig, this);
        materialDownLoadInfoDao = new MaterialDownLoadInfoDao(materialDownLoadInfoDaoConfig, this);
        announcementDao = new AnnouncementDao(announcementDaoConfig, this);
        wordColorInfoDao = new WordColorInfoDao(wordColorInfoDaoConfig, this);
        curriculumDownloadDao = new CurriculumDownloadDao(curriculumDownloadDaoConfig, this);
        currentMaterialItemsBeanDao = new CurrentMaterialItemsBeanDao(currentMaterialItemsBeanDaoConfig, this);
        wordSentenceDao = new WordSentenceDao(wordSentenceDaoConfig, this);
        loginDao = new LoginDao(loginDaoConfig, this);
        loginInfoDao = new LoginInfoDao(loginInfoDaoConfig, this);
        currentMaterialDao = new CurrentMaterialDao(currentMaterialDaoConfig, this);
        localDBCurriculumDao = new LocalDBCurriculumDao(localDBCurriculumDaoConfig, this);
        wordBeanDao = new WordBeanDao(wordBeanDaoConfig, this);

        // Registration lets the base class's generic methods, such as insert(entity) or
        // load(entityClass, key), find the right DAO from an entity's class; a class not
        // registered here has no DAO in this session.
        registerDao(CourseTable.class, courseTableDao);
        registerDao(MaterialDownLoadInfo.class, materialDownLoadInfoDao);
        registerDao(Announcement.class, announcementDao);
        registerDao(WordColorInfo.class, wordColorInfoDao);
        registerDao(CurriculumDownload.class, curriculumDownloadDao);
        registerDao(CurrentMaterialItemsBean.class, currentMaterialItemsBeanDao);
        registerDao(WordSentence.class, wordSentenceDao);
        registerDao(Login.class, loginDao);
        registerDao(LoginInfo.class, loginInfoDao);
        registerDao(CurrentMaterial.class, currentMaterialDao);
        registerDao(LocalDBCurriculum.class, localDBCurriculumDao);
        registerDao(WordBean.class, wordBeanDao);
    }

    /**
     * Drops every cached entity from all twelve identity scopes without touching the database, so
     * later loads build fresh instances from the rows. With IdentityScopeType.None there is no
     * cache and this call has no effect.
     */
    public void clear() {
        courseTableDaoConfig.clearIdentityScope();
        materialDownLoadInfoDaoConfig.clearIdentityScope();
        announcementDaoConfig.clearIdentityScope();
        wordColorInfoDaoConfig.clearIdentityScope();
        curriculumDownloadDaoConfig.clearIdentityScope();
        currentMaterialItemsBeanDaoConfig.clearIdentityScope();
        wordSentenceDaoConfig.clearIdentityScope();
        loginDaoConfig.clearIdentityScope();
        loginInfoDaoConfig.clearIdentityScope();
        currentMaterialDaoConfig.clearIdentityScope();
        localDBCurriculumDaoConfig.clearIdentityScope();
        wordBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO on every call, and all of them share this session's caches.
     */
    public CourseTableDao getCourseTableDao() {
        return courseTableDao;
    }

    public MaterialDownLoadInfoDao getMaterialDownLoadInfoDao() {
        return materialDownLoadInfoDao;
    }

    public AnnouncementDao getAnnouncementDao() {
        return announcementDao;
    }

    public WordColorInfoDao getWordColorInfoDao() {
        return wordColorInfoDao;
    }

    public CurriculumDownloadDao getCurriculumDownloadDao() {
        return curriculumDownloadDao;
    }

    public CurrentMaterialItemsBeanDao getCurrentMaterialItemsBeanDao() {
        return currentMaterialItemsBeanDao;
    }

    public WordSentenceDao getWordSentenceDao() {
        return wordSentenceDao;
    }

    public LoginDao getLoginDao() {
        return loginDao;
    }

    public LoginInfoDao getLoginInfoDao() {
        return loginInfoDao;
    }

    public CurrentMaterialDao getCurrentMaterialDao() {
        return currentMaterialDao;
    }

    public LocalDBCurriculumDao getLocalDBCurriculumDao() {
        return localDBCurriculumDao;
    }

    public WordBeanDao getWordBeanDao() {
        return wordBeanDao;
    }

}
