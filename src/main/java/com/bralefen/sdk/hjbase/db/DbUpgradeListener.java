/*
 * Migrates the chat tables when the database opens at an older schema version, adding the columns
 * that MessageBean and ContactBean gained. Only old versions 5 and 6 are handled; any other old
 * version passes through unchanged, and newVersion is only logged. Each statement is logged just
 * before it runs.
 */
package com.bralefen.sdk.hjbase.db;

import com.bralefen.sdk.base.db.Database;
import com.bralefen.sdk.base.db.exception.DbException;
import com.bralefen.sdk.base.utils.LogUtils;

class DbUpgradeListener implements Database.UpgradeListener {
  final DatabaseManager manager;
  
  DbUpgradeListener(DatabaseManager manager) {
    this.manager = manager;
  }
  
  /**
   * Runs one statement and logs instead of rethrowing its DbException, so the caller moves on to
   * the next statement.
   */
  private static void execSqlLogged(Database db, String sql) {
    try {
      db.execSql(sql);
    } catch (DbException e) {
      LogUtils.e("db", "onUpgrade exec sql fail!", e);
    }
  }
  
  @Override
  public void onUpgrade(Database db, int oldVersion, int newVersion) {
    String sql = null;
    LogUtils.d("app_chat", "onUpgrade oldVersion:"+oldVersion+",newVersion:"+newVersion);
    // The same block runs for both old versions whatever newVersion is; there is no step-by-step
    // chain of upgrades.
    if (oldVersion == 5 || oldVersion == 6) {
      // Every statement but the last logs its own failure, so a failing ALTER, for example on a
      // duplicate column, does not skip the later ones. Failures are only logged, and the
      // upgrade is still treated as finished.
      try {
        // messageid is added only from version 5; a version 6 database starts at the next
        // statement, so both end with the same columns.
        if (oldVersion == 5) {
          sql = "alter table MessageBean add messageid text";
          LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
          execSqlLogged(db, sql);
        } 
        sql = "alter table MessageBean add other text";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add isFriend integer";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add blocked integer";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add replied integer";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add pinyin text";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add firstchar text";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add datetime integer";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add snippet text";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add unreadCount integer";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add msgCount integer";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        execSqlLogged(db, sql);
        
        sql = "alter table ContactBean add other text";
        LogUtils.d("app_db", "onUpgrade exec sql:"+sql);
        // Called directly rather than through execSqlLogged, so a failure here lands in the outer
        // catch; being last, it skips nothing.
        db.execSql(sql);
      } catch (DbException e) {
        LogUtils.e("db", "onUpgrade exec sql fail!", e);
      } 
    } 
  }
}
