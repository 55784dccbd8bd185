/*
 * Decides for each incoming call whether the system should block it, checking rules in a fixed
 * order: whitelist, a switch that rejects every non-whitelisted number, blacklist, number
 * segments, an optional out-of-area lookup, then a tagged-number lookup. The first rule that
 * matches rejects the call through onEndCall and stops the checks. Whitelisted calls and calls
 * that match nothing get a default, allowing response.
 */
package com.example.interceptnumber.service;

import android.content.Context;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import com.example.interceptnumber.custom.FormatUtil;
import com.example.interceptnumber.custom.SPUtil;
import com.example.interceptnumber.dao.beandao.InterceptRecord;
import com.example.interceptnumber.dao.beandao.TaggedList;
import com.example.interceptnumber.dao.utility.AreaDao;
import com.example.interceptnumber.dao.utility.BlacklistDao;
import com.example.interceptnumber.dao.utility.InterceptRecordDao;
import com.example.interceptnumber.dao.utility.LabelDao;
import com.example.interceptnumber.dao.utility.SegmentDao;
import com.example.interceptnumber.dao.utility.TaggedListDao;
import com.example.interceptnumber.dao.utility.WhitelistDao;
import com.example.interceptnumber.okgo.ParamConstant;

/**
 * Description :手机系统来电拦截服务 / 代码实现存在手机权限更新更新风险
 */
public class ScreeningService extends CallScreeningService {

    /**
     * 当有电话进来时会回调的方法
     */
    @Override
    public void onScreenCall(Call.Details callDetails) {
        Context context = getApplicationContext();
        // 隐藏号码没有 handle，按空号码走同样的规则
        String phone = callDetails.getHandle() == null ? "" : callDetails.getHandle().getSchemeSpecificPart();

        //白名单查询
        WhitelistDao whitelistDao = new WhitelistDao(context);
        if (whitelistDao.queryPhone(phone)) {
            //白名单号码直接放行
        } else {

            //通讯录之外的号码 - 拦截
            int directoryExcept = (int) SPUtil.getData(context, ParamConstant.directoryExcept, 0);
            // When the value stored under directoryExcept is 1, every non-whitelisted number is
            // rejected here, before the blacklist or any other lookup runs; the fallback 0 skips
            // this.
            if (directoryExcept == 1) {
                onEndCall(callDetails, context, "通讯录以外");
                return;
            }

            //黑名单查询
            BlacklistDao blacklistDao = new BlacklistDao(context);
            if (blacklistDao.queryPhone(phone)) {
                onEndCall(callDetails, context, "黑名单");
                return;
            }

            //号码段查询
            SegmentDao segmentDao = new SegmentDao(context);
            if (segmentDao.queryPhone(phone)) {
                onEndCall(callDetails, context, "号码段拦截");
                return;
            }

            //外地电话 - 拦截
            int homeTelephone = (int) SPUtil.getData(context, ParamConstant.homeTelephone, 0);
            // The area lookup only runs when this stored switch is 1, so with the fallback 0 a
            // number matching AreaDao still passes on to the tag check.
            if (homeTelephone == 1) {
                AreaDao areaDao = new AreaDao(context);
                if (areaDao.queryPhone(phone)) {
                    onEndCall(callDetails, context, "外地电话拦截");
                    return;
                }
            }

            //已收录的反诈黑号查询
            LabelDao labelDao = new LabelDao(context);
            TaggedListDao taggedListDao = new TaggedListDao(context);

            //标签是否存在
            TaggedList taggedList = taggedListDao.queryByPhone(phone);
            // A number with no tag row gives null, so the title is only checked when a row exists;
            // the title must also be found by LabelDao, and it becomes the logged reason.
            if (taggedList != null && labelDao.queryTitle(taggedList.getTitle())) {
                onEndCall(callDetails, context, taggedList.getTitle());
                return;
            }
        }
        //放行：白名单或未命中任何规则，立即答复系统，不让来电等到超时
        respondToCall(callDetails, new CallResponse.Builder().build());
    }

    /**
     * Rejects the call silently and keeps it out of the call log and notifications, then stores an
     * intercept record so the app has its own history of the block.
     */
    private void onEndCall(Call.Details callDetails, Context context, String msg) {
        CallResponse.Builder builder = new CallResponse.Builder();
        builder.setDisallowCall(true);
        builder.setRejectCall(true);
        builder.setSilenceCall(true);
        builder.setSkipCallLog(true);
        builder.setSkipNotification(true);
        CallResponse response = builder.build();
        // The response is sent before the database write, so the system gets its answer without
        // waiting on the insert.
        respondToCall(callDetails, response);

        String phone = callDetails.getHandle() == null ? "" : callDetails.getHandle().getSchemeSpecificPart();

        //存入数据库
        InterceptRecordDao interceptRecordDao = new InterceptRecordDao(context);
        // The message is the matching rule's label, such as "黑名单", or the tag title, and a hidden
        // caller is stored with the empty number.
        interceptRecordDao.insert(new InterceptRecord(phone, FormatUtil.currentTimestamp(), msg));
    }
}
