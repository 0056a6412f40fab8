/*
 * Holds one ORMLite-mapped row of per-user, per-day counters: daily totals for links, succeeded
 * links, watch time, wifi flow and tg flow, plus 24 hourly columns each for linkCnt and watchTime.
 * Both constructors set every counter to zero, so the DAO's increment code can unbox any counter
 * without meeting null. The string constants match the field names, so the DAO can use them both
 * as query column names and as keys for the reflective get and set. The hourly overloads join a
 * base name and an hour number, so "watchTime" and 13 reach watchTime13.
 */
package com.seldeno.homeca.common.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * No tableName is given, so ORMLite derives the table name from the class; daoClass makes DAOs
 * created through ORMLite's DaoManager come back as UserWatchDetailEntityDaoImpl.
 */
@DatabaseTable(daoClass = UserWatchDetailEntityDaoImpl.class)
public class UserWatchDetailEntity {

    /**
     * Each constant must spell its field name exactly. The DAO's queries use them as column names,
     * which default to the field name in ORMLite, and get and set look them up with
     * getDeclaredField.
     */
    public static final String USERNAME = "userName";
    public static final String DATE = "date";
    public static final String LINKCNT = "linkCnt";
    public static final String WATCHTIME = "watchTime";
    public static final String LINKCNTSUCCEED = "linkCntSucceed";
    public static final String WIFIFLOW = "wifiFlow";
    public static final String TGFLOW = "tgFlow";

    /**
     * The database assigns this on create, so it is null until then; update in the DAO locates the
     * row by this value.
     */
    @DatabaseField(generatedId = true)
    public Integer id;

    /**
     * Indexed because every lookup filters on it. The DAO stores and queries only dates cut to
     * midnight, so an equality match finds the day's row.
     */
    @DatabaseField(index = true)
    public Date date;

    /**
     * Together with date this picks the daily row. No unique constraint is declared, so
     * getDateRecord takes the first match.
     */
    @DatabaseField
    public String userName;

    /**
     * Daily total. updateWatchTimeOrLinkCnt adds the same amount here and to the current hour's
     * linkCntN, so it equals the sum of linkCnt0..linkCnt23 as long as only that method changes
     * them.
     */
    @DatabaseField
    public Integer linkCnt;

    /**
     * Has no hourly columns; the DAO raises it through updateOtherNums, which only touches this
     * daily value.
     */
    @DatabaseField
    public Integer linkCntSucceed;

    /**
     * Daily total, kept in step with watchTime0..watchTime23 by updateWatchTimeOrLinkCnt the same
     * way as linkCnt.
     */
    @DatabaseField
    public Integer watchTime;

    /**
     * Daily total with no hourly split; the DAO adds the amount the caller passes. The int
     * addition wraps to a negative value past Integer.MAX_VALUE.
     */
    @DatabaseField
    public Integer wifiFlow;

    /**
     * Same handling as wifiFlow: a daily sum only, raised by the caller's amount.
     */
    @DatabaseField
    public Integer tgFlow;

    // Per-hour counters, one column for each hour of the day
    @DatabaseField
    public Integer linkCnt0;
    @DatabaseField
    public Integer linkCnt1;
    @DatabaseField
    public Integer linkCnt2;
    @DatabaseField
    public Integer linkCnt3;
    @DatabaseField
    public Integer linkCnt4;
    @DatabaseField
    public Integer linkCnt5;
    @DatabaseField
    public Integer linkCnt6;
    @DatabaseField
    public Integer linkCnt7;
    @DatabaseField
    public Integer linkCnt8;
    @DatabaseField
    public Integer linkCnt9;
    @DatabaseField
    public Integer linkCnt10;
    @DatabaseField
    public Integer linkCnt11;
    @DatabaseField
    public Integer linkCnt12;
    @DatabaseField
    public Integer linkCnt13;
    @DatabaseField
    public Integer linkCnt14;
    @DatabaseField
    public Integer linkCnt15;
    @DatabaseField
    public Integer linkCnt16;
    @DatabaseField
    public Integer linkCnt17;
    @DatabaseField
    public Integer linkCnt18;
    @DatabaseField
    public Integer linkCnt19;
    @DatabaseField
    public Integer linkCnt20;
    @DatabaseField
    public Integer linkCnt21;
    @DatabaseField
    public Integer linkCnt22;
    /**
     * Calendar.HOUR_OF_DAY yields 0 to 23, so every hour the DAO computes maps to one of these 24
     * fields.
     */
    @DatabaseField
    public Integer linkCnt23;

    /**
     * Same 24-slot layout as the linkCnt columns. Names carry the hour with no zero padding, so
     * hour 7 is watchTime7, which is what string concatenation of an Integer produces.
     */
    @DatabaseField
    public Integer watchTime0;
    @DatabaseField
    public Integer watchTime1;
    @DatabaseField
    public Integer watchTime2;
    @DatabaseField
    public Integer watchTime3;
    @DatabaseField
    public Integer watchTime4;
    @DatabaseField
    public Integer watchTime5;
    @DatabaseField
    public Integer watchTime6;
    @DatabaseField
    public Integer watchTime7;
    @DatabaseField
    public Integer watchTime8;
    @DatabaseField
    public Integer watchTime9;
    @DatabaseField
    public Integer watchTime10;
    @DatabaseField
    public Integer watchTime11;
    @DatabaseField
    public Integer watchTime12;
    @DatabaseField
    public Integer watchTime13;
    @DatabaseField
    public Integer watchTime14;
    @DatabaseField
    public Integer watchTime15;
    @DatabaseField
    public Integer watchTime16;
    @DatabaseField
    public Integer watchTime17;
    @DatabaseField
    public Integer watchTime18;
    @DatabaseField
    public Integer watchTime19;
    @DatabaseField
    public Integer watchTime20;
    @DatabaseField
    public Integer watchTime21;
    @DatabaseField
    public Integer watchTime22;
    @DatabaseField
    public Integer watchTime23;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads; the zeros set here are
     * then overwritten by the stored column values. id, date and userName stay null.
     */
    public UserWatchDetailEntity() {
        super();
        // Zeroing matters because the DAO casts counters to Integer and unboxes them to int; a
        // null counter would throw NullPointerException there.
        this.linkCnt = 0;
        this.linkCntSucceed = 0;
        this.watchTime = 0;
        this.wifiFlow = 0;
        this.tgFlow = 0;
        this.linkCnt0 = 0;
        this.linkCnt1 = 0;
        this.linkCnt2 = 0;
        this.linkCnt3 = 0;
        this.linkCnt4 = 0;
        this.linkCnt5 = 0;
        this.linkCnt6 = 0;
        this.linkCnt7 = 0;
        this.linkCnt8 = 0;
        this.linkCnt9 = 0;
        this.linkCnt10 = 0;
        this.linkCnt11 = 0;
        this.linkCnt12 = 0;
        this.linkCnt13 = 0;
        this.linkCnt14 = 0;
        this.linkCnt15 = 0;
        this.linkCnt16 = 0;
        this.linkCnt17 = 0;
        this.linkCnt18 = 0;
        this.linkCnt19 = 0;
        this.linkCnt20 = 0;
        this.linkCnt21 = 0;
        this.linkCnt22 = 0;
        this.linkCnt23 = 0;

        this.watchTime0 = 0;
        this.watchTime1 = 0;
        this.watchTime2 = 0;
        this.watchTime3 = 0;
        this.watchTime4 = 0;
        this.watchTime5 = 0;
        this.watchTime6 = 0;
        this.watchTime7 = 0;
        this.watchTime8 = 0;
        this.watchTime9 = 0;
        this.watchTime10 = 0;
        this.watchTime11 = 0;
        this.watchTime12 = 0;
        this.watchTime13 = 0;
        this.watchTime14 = 0;
        this.watchTime15 = 0;
        this.watchTime16 = 0;
        this.watchTime17 = 0;
        this.watchTime18 = 0;
        this.watchTime19 = 0;
        this.watchTime20 = 0;
        this.watchTime21 = 0;
        this.watchTime22 = 0;
        this.watchTime23 = 0;
    }

    /**
     * Builds a fresh day row; getOrInsertDateRecord calls this with a date already cut to midnight
     * and then creates it. The zeroing is the same as in the no-argument constructor.
     */
    public UserWatchDetailEntity(String userName, Date date) {
        super();
        this.linkCnt = 0;
        this.linkCntSucceed = 0;
        this.watchTime = 0;
        this.wifiFlow = 0;
        this.tgFlow = 0;
        this.linkCnt0 = 0;
        this.linkCnt1 = 0;
        this.linkCnt2 = 0;
        this.linkCnt3 = 0;
        this.linkCnt4 = 0;
        this.linkCnt5 = 0;
        this.linkCnt6 = 0;
        this.linkCnt7 = 0;
        this.linkCnt8 = 0;
        this.linkCnt9 = 0;
        this.linkCnt10 = 0;
        this.linkCnt11 = 0;
        this.linkCnt12 = 0;
        this.linkCnt13 = 0;
        this.linkCnt14 = 0;
        this.linkCnt15 = 0;
        this.linkCnt16 = 0;
        this.linkCnt17 = 0;
        this.linkCnt18 = 0;
        this.linkCnt19 = 0;
        this.linkCnt20 = 0;
        this.linkCnt21 = 0;
        this.linkCnt22 = 0;
        this.linkCnt23 = 0;

        this.watchTime0 = 0;
        this.watchTime1 = 0;
        this.watchTime2 = 0;
        this.watchTime3 = 0;
        this.watchTime4 = 0;
        this.watchTime5 = 0;
        this.watchTime6 = 0;
        this.watchTime7 = 0;
        this.watchTime8 = 0;
        this.watchTime9 = 0;
        this.watchTime10 = 0;
        this.watchTime11 = 0;
        this.watchTime12 = 0;
        this.watchTime13 = 0;
        this.watchTime14 = 0;
        this.watchTime15 = 0;
        this.watchTime16 = 0;
        this.watchTime17 = 0;
        this.watchTime18 = 0;
        this.watchTime19 = 0;
        this.watchTime20 = 0;
        this.watchTime21 = 0;
        this.watchTime22 = 0;
        this.watchTime23 = 0;

        // Both values are stored as passed; the date is not normalised here, so callers outside
        // the DAO must strip the time themselves.
        this.userName = userName;
        this.date = date;
    }

    /**
     * The fields have no useGetSet flag, so ORMLite reads and writes them directly; these getters
     * and the setters below are plain field access for other callers.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Returns null until the entity has been created in or read from the database.
     */
    public Integer getId() {
        return id;
    }

    public Integer getLinkCnt() {
        return linkCnt;
    }

    public Integer getLinkCnt0() {
        return linkCnt0;
    }

    public Integer getLinkCnt1() {
        return linkCnt1;
    }

    public Integer getLinkCnt10() {
        return linkCnt10;
    }

    public Integer getLinkCnt11() {
        return linkCnt11;
    }

    public Integer getLinkCnt12() {
        return linkCnt12;
    }

    public Integer getLinkCnt13() {
        return linkCnt13;
    }

    public Integer getLinkCnt14() {
        return linkCnt14;
    }

    public Integer getLinkCnt15() {
        return linkCnt15;
    }

    public Integer getLinkCnt16() {
        return linkCnt16;
    }

    public Integer getLinkCnt17() {
        return linkCnt17;
    }

    public Integer getLinkCnt18() {
        return linkCnt18;
    }

    public Integer getLinkCnt19() {
        return linkCnt19;
    }

    public Integer getLinkCnt2() {
        return linkCnt2;
    }

    public Integer getLinkCnt20() {
        return linkCnt20;
    }

    public Integer getLinkCnt21() {
        return linkCnt21;
    }

    public Integer getLinkCnt22() {
        return linkCnt22;
    }

    public Integer getLinkCnt23() {
        return linkCnt23;
    }

    public Integer getLinkCnt3() {
        return linkCnt3;
    }

    public Integer getLinkCnt4() {
        return linkCnt4;
    }

    public Integer getLinkCnt5() {
        return linkCnt5;
    }

    public Integer getLinkCnt6() {
        return linkCnt6;
    }

    public Integer getLinkCnt7() {
        return linkCnt7;
    }

    public Integer getLinkCnt8() {
        return linkCnt8;
    }

    public Integer getLinkCnt9() {
        return linkCnt9;
    }

    public Integer getLinkCntSucceed() {
        return linkCntSucceed;
    }

    public Integer getTgFlow() {
        return tgFlow;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getWatchTime() {
        return watchTime;
    }

    public Integer getWatchTime0() {
        return watchTime0;
    }

    public Integer getWatchTime1() {
        return watchTime1;
    }

    public Integer getWatchTime10() {
        return watchTime10;
    }

    public Integer getWatchTime11() {
        return watchTime11;
    }

    public Integer getWatchTime12() {
        return watchTime12;
    }

    public Integer getWatchTime13() {
        return watchTime13;
    }

    public Integer getWatchTime14() {
        return watchTime14;
    }

    public Integer getWatchTime15() {
        return watchTime15;
    }

    public Integer getWatchTime16() {
        return watchTime16;
    }

    public Integer getWatchTime17() {
        return watchTime17;
    }

    public Integer getWatchTime18() {
        return watchTime18;
    }

    public Integer getWatchTime19() {
        return watchTime19;
    }

    public Integer getWatchTime2() {
        return watchTime2;
    }

    public Integer getWatchTime20() {
        return watchTime20;
    }

    public Integer getWatchTime21() {
        return watchTime21;
    }

    public Integer getWatchTime22() {
        return watchTime22;
    }

    public Integer getWatchTime23() {
        return watchTime23;
    }

    public Integer getWatchTime3() {
        return watchTime3;
    }

    public Integer getWatchTime4() {
        return watchTime4;
    }

    public Integer getWatchTime5() {
        return watchTime5;
    }

    public Integer getWatchTime6() {
        return watchTime6;
    }

    public Integer getWatchTime7() {
        return watchTime7;
    }

    public Integer getWatchTime8() {
        return watchTime8;
    }

    public Integer getWatchTime9() {
        return watchTime9;
    }

    public Integer getWifiFlow() {
        return wifiFlow;
    }

    /**
     * Setters assign without any check. Putting null into a counter makes the DAO's next increment
     * of that counter fail on unboxing.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Changing the id makes a later update target a different row, or no row at all.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setLinkCnt(Integer linkCnt) {
        this.linkCnt = linkCnt;
    }

    public void setLinkCnt0(Integer linkCnt0) {
        this.linkCnt0 = linkCnt0;
    }

    public void setLinkCnt1(Integer linkCnt1) {
        this.linkCnt1 = linkCnt1;
    }

    public void setLinkCnt10(Integer linkCnt10) {
        this.linkCnt10 = linkCnt10;
    }

    public void setLinkCnt11(Integer linkCnt11) {
        this.linkCnt11 = linkCnt11;
    }

    public void setLinkCnt12(Integer linkCnt12) {
        this.linkCnt12 = linkCnt12;
    }

    public void setLinkCnt13(Integer linkCnt13) {
        this.linkCnt13 = linkCnt13;
    }

    public void setLinkCnt14(Integer linkCnt14) {
        this.linkCnt14 = linkCnt14;
    }

    public void setLinkCnt15(Integer linkCnt15) {
        this.linkCnt15 = linkCnt15;
    }

    public void setLinkCnt16(Integer linkCnt16) {
        this.linkCnt16 = linkCnt16;
    }

    public void setLinkCnt17(Integer linkCnt17) {
        this.linkCnt17 = linkCnt17;
    }

    public void setLinkCnt18(Integer linkCnt18) {
        this.linkCnt18 = linkCnt18;
    }

    public void setLinkCnt19(Integer linkCnt19) {
        this.linkCnt19 = linkCnt19;
    }

    public void setLinkCnt2(Integer linkCnt2) {
        this.linkCnt2 = linkCnt2;
    }

    public void setLinkCnt20(Integer linkCnt20) {
        this.linkCnt20 = linkCnt20;
    }

    public void setLinkCnt21(Integer linkCnt21) {
        this.linkCnt21 = linkCnt21;
    }

    public void setLinkCnt22(Integer linkCnt22) {
        this.linkCnt22 = linkCnt22;
    }

    public void setLinkCnt23(Integer linkCnt23) {
        this.linkCnt23 = linkCnt23;
    }

    public void setLinkCnt3(Integer linkCnt3) {
        this.linkCnt3 = linkCnt3;
    }

    public void setLinkCnt4(Integer linkCnt4) {
        this.linkCnt4 = linkCnt4;
    }

    public void setLinkCnt5(Integer linkCnt5) {
        this.linkCnt5 = linkCnt5;
    }

    public void setLinkCnt6(Integer linkCnt6) {
        this.linkCnt6 = linkCnt6;
    }

    public void setLinkCnt7(Integer linkCnt7) {
        this.linkCnt7 = linkCnt7;
    }

    public void setLinkCnt8(Integer linkCnt8) {
        this.linkCnt8 = linkCnt8;
    }

    public void setLinkCnt9(Integer linkCnt9) {
        this.linkCnt9 = linkCnt9;
    }

    /**
     * The DAO does not go through this setter; it writes linkCntSucceed with the reflective set.
     */
    public void setLinkCntSucceed(Integer linkCntSucceed) {
        this.linkCntSucceed = linkCntSucceed;
    }

    public void setTgFlow(Integer tgFlow) {
        this.tgFlow = tgFlow;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWatchTime(Integer watchTime) {
        this.watchTime = watchTime;
    }

    public void setWatchTime0(Integer watchTime0) {
        this.watchTime0 = watchTime0;
    }

    public void setWatchTime1(Integer watchTime1) {
        this.watchTime1 = watchTime1;
    }

    public void setWatchTime10(Integer watchTime10) {
        this.watchTime10 = watchTime10;
    }

    public void setWatchTime11(Integer watchTime11) {
        this.watchTime11 = watchTime11;
    }

    public void setWatchTime12(Integer watchTime12) {
        this.watchTime12 = watchTime12;
    }

    public void setWatchTime13(Integer watchTime13) {
        this.watchTime13 = watchTime13;
    }

    public void setWatchTime14(Integer watchTime14) {
        this.watchTime14 = watchTime14;
    }

    public void setWatchTime15(Integer watchTime15) {
        this.watchTime15 = watchTime15;
    }

    public void setWatchTime16(Integer watchTime16) {
        this.watchTime16 = watchTime16;
    }

    public void setWatchTime17(Integer watchTime17) {
        this.watchTime17 = watchTime17;
    }

    public void setWatchTime18(Integer watchTime18) {
        this.watchTime18 = watchTime18;
    }

    public void setWatchTime19(Integer watchTime19) {
        this.watchTime19 = watchTime19;
    }

    public void setWatchTime2(Integer watchTime2) {
        this.watchTime2 = watchTime2;
    }

    public void setWatchTime20(Integer watchTime20) {
        this.watchTime20 = watchTime20;
    }

    public void setWatchTime21(Integer watchTime21) {
        this.watchTime21 = watchTime21;
    }

    public void setWatchTime22(Integer watchTime22) {
        this.watchTime22 = watchTime22;
    }

    public void setWatchTime23(Integer watchTime23) {
        this.watchTime23 = watchTime23;
    }

    public void setWatchTime3(Integer watchTime3) {
        this.watchTime3 = watchTime3;
    }

    public void setWatchTime4(Integer watchTime4) {
        this.watchTime4 = watchTime4;
    }

    public void setWatchTime5(Integer watchTime5) {
        this.watchTime5 = watchTime5;
    }

    public void setWatchTime6(Integer watchTime6) {
        this.watchTime6 = watchTime6;
    }

    public void setWatchTime7(Integer watchTime7) {
        this.watchTime7 = watchTime7;
    }

    public void setWatchTime8(Integer watchTime8) {
        this.watchTime8 = watchTime8;
    }

    public void setWatchTime9(Integer watchTime9) {
        this.watchTime9 = watchTime9;
    }

    /**
     * Like the other counter setters, this overwrites the running total rather than adding to it.
     */
    public void setWifiFlow(Integer wifiFlow) {
        this.wifiFlow = wifiFlow;
    }

    // Reads a field by its name via reflection; returns null if it cannot be read
    public Object get(String columnName) {
        // r starts as null, so any caught failure below makes the method return null.
        Object r = null;
        try {
            // getDeclaredField only finds fields declared on the exact runtime class, and names
            // are case-sensitive, so "linkcnt" is not found.
            Field f = this.getClass().getDeclaredField(columnName);
            // Access is opened only for the read and closed again afterwards. This lets the same
            // path reach non-public fields such as inherited ones, provided they are declared
            // here.
            f.setAccessible(true);
            // For an Integer field this returns the boxed value, which may be null.
            r = f.get(this);
            f.setAccessible(false);
        } catch (NoSuchFieldException e) {
            // Failures are printed and swallowed. A misspelled name therefore surfaces later, as a
            // NullPointerException when the DAO unboxes the null result.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return r;
    }

    // Writes a field by its name via reflection
    public void set(String columnName, Object object) {
        try {
            Field f = this.getClass().getDeclaredField(columnName);
            f.setAccessible(true);
            // The value must match the field type. The DAO passes oc+n, which autoboxes to
            // Integer; a Long would raise IllegalArgumentException and leave the field unchanged.
            f.set(this, object);
            f.setAccessible(false);
        } catch (NoSuchFieldException e) {
            // A failed write is only printed; the DAO still goes on to call update with the old
            // value in place.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // Accesses the hourly column, e.g. "linkCnt" and 5 give linkCnt5
    public Integer get(String columnName, Integer n) {
        // The Integer is appended as text: "watchTime" with 13 becomes "watchTime13". A null n
        // gives "watchTimenull", which is not found, so the result is null.
        return (Integer) get(columnName+n);
    }

    /**
     * Companion of the hourly getter: "linkCnt", 0 and a value write linkCnt0 through the
     * reflective set, with the same silent handling of an unknown name.
     */
    public void set(String columnName, Integer n, Integer object) {
        set(columnName+n, object);
    }
}
