/*
 * Pages through the alarm records of one camera, keeping up to cachePages parsed pages in a map
 * keyed by page index. The methods next, previous, refresh and retrievePage move curPage and, when
 * that page is not cached, return a request map holding an AlarmInfoCondition and this object. A
 * null result means the page is already cached or, from next and previous, that the move was out
 * of range. Fetched page JSON comes back through insertPage, which records PageCount and caches
 * the page.
 */
package com.seldeno.homeca.common.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmInfos {

    public static final int NOFRESHDATA = 0;
    public static final int CACHEDATA = 1;
    public static final int WAITTINGDATA = 2;

    public Integer PageCount = 0;
    public Integer cachePages = 10;
    public Integer perPage = 10;
    public Map<Integer, AlarmPage> ap = null;
    public Integer curPage = 0;
    public String camerain = null;

    public AlarmInfos(String camerain) {
        ap = new HashMap<Integer, AlarmPage>();
        this.camerain = camerain;
    }

    /**
     * Uses the no-argument condition, so paging and time fields stay null and ActionBy keeps 1;
     * only the camera is set.
     */
    public Map<String, Object> clearAlarmInfoTask() {
        Map<String, Object> param = new HashMap<String, Object>();
        AlarmInfoCondition alarmInfoCondition = new AlarmInfoCondition();
        alarmInfoCondition.setActionByData(camerain);
        param.put("AlarmInfoCondition", alarmInfoCondition);
        return param;
    }

    public Integer getCachePages() {
        return cachePages;
    }

    public Integer getCurPage() {
        return curPage;
    }

    public AlarmPage getCurPageInfo() {
        return getPage(curPage);
    }

    public AlarmPage getPage(Integer pageIndex) {
        return ap.get(pageIndex);
    }

    public Integer getPageCount() {
        return PageCount;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public void insertPage(int pageIndex, String json) {
        AlarmPage alarmPage;
        try {
            JSONObject dataJson = new JSONObject(json);
            // Read before the page is parsed; a missing or non-numeric PageCount throws here, so
            // neither PageCount nor the cache changes.
            PageCount = dataJson.getInt("PageCount");
            alarmPage = new AlarmPage();
            alarmPage.setPage(json);
            // cache full: drop one cached page before adding the new one
            if (ap.size() >= cachePages) {
                // HashMap keeps no insertion order, so the entry dropped is whichever the iterator
                // yields first; eviction also runs when pageIndex is already cached and would
                // merely be replaced.
                Iterator<Map.Entry<Integer, AlarmPage>> iterator = ap
                        .entrySet().iterator();
                iterator.next();
                iterator.remove();

            }
            ap.put(pageIndex, alarmPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Map<String, Object> next() {
        // With PageCount 3, curPage moves from 1 to 2, but once at 2 it stays there and null is
        // returned.
        if (curPage < PageCount - 1) {
            curPage++;
            return retrievePage(curPage);
        } else {
            return null;
        }

    }

    public Map<String, Object> previous() {
        if (curPage > 0) {
            curPage--;
            return retrievePage(curPage);
        } else {
            return null;
        }
    }

    /**
     * Resetting PageCount to 0 makes next return null until a page response is inserted again.
     */
    public Map<String, Object> refresh() {
        ap.clear();
        PageCount = 0;
        return retrievePage(0);
    }

    public Map<String, Object> retrievePage(Integer pageIndex) {
        this.curPage = pageIndex;
        AlarmPage alarmPage = getPage(pageIndex);
        if (alarmPage == null) {
            Map<String, Object> param = new HashMap<String, Object>();
            AlarmInfoCondition alarmInfoCondition = new AlarmInfoCondition(
                    AlarmInfoCondition.INIT_SEARCH);
            alarmInfoCondition.setActionByData(camerain);
            alarmInfoCondition.setPageIndex(pageIndex);
            param.put("AlarmInfoCondition", alarmInfoCondition);
            param.put("AlarmInfos", this);
            return param;
        } else {
            return null;
        }

    }

    public void setCachePages(Integer cachePages) {
        if (cachePages > 0) {
            this.cachePages = cachePages;
        }

    }

    public void setPageCount(Integer pageCount) {
        PageCount = pageCount;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }
}
