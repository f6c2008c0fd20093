/*
 * Builds server endpoint addresses by joining a base URL with a fixed path. The private base
 * getter reads the base URL from the shared-preference manager on every call and falls back to a
 * built-in default when none is stored. Each public static getter appends its own path, so a base
 * stored at runtime applies on the next call. The application object must already exist, since
 * every getter reaches the manager through it.
 */
package com.tellalor.ticket.common.constant;

import com.tellalor.ticket.TheApplication;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

public class ConstantUrls {
    private static String getBasicUrl() {
        // No field caches the manager or the value, so each URL getter asks the manager again.
        SharedPreferenceManager manager = SharedPreferenceManager.getInstance(TheApplication.getApplication().getApplicationContext());
        String baseUrl = manager.getBaseUrl();
        // A whitespace-only base has nonzero length and is returned as is; only null or zero
        // length reach the default.
        if(baseUrl != null && baseUrl.length() != 0){
            return baseUrl;
        }else{
            return "https://api.ticketing.example";
        }
    }
    /**
     * The version check path sits under /jkapp/v1, unlike most getters here, which use /openapi or
     * /webcore.
     */
    public static String getUpdateInfoUrl() {//更新app
        return getBasicUrl() + "/jkapp/v1/app/queryappversion";
    }

    /**
     * Login, registration, password-reset SMS and the city lists are under /openapi/, while
     * account, contact, order and payment paths are under /webcore/; a new path belongs under the
     * prefix the server serves it from.
     */
    public static String getLoginUrl() {//登录
        return getBasicUrl() + "/openapi/user/login";
    }

    public static String getUserInfoUrl() {//我的信息
        return getBasicUrl() + "/webcore/user/selectByMe";
    }

    public static String getCityListUrl() {//获取城市列表
        return getBasicUrl() + "/openapi/baseAirport/selectCityList";
    }

    /**
     * Contact list, insert and update share /webcore/userContact, as does
     * deleteOpportunityPersonUrl further down; changing that prefix means editing all four
     * getters.
     */
    public static String getOpportunityPersonListUrl() {//出行人列表
        return getBasicUrl() + "/webcore/userContact/selectList";
    }

    public static String getAddOpportunityPersonUrl() {//添加出行人
        return getBasicUrl() + "/webcore/userContact/insert";
    }

    public static String getUpdateOpportunityPersonUrl() {//更新出行人
        return getBasicUrl() + "/webcore/userContact/update";
    }

    /**
     * Flight orders use /webcore/orderflight for list, create, detail, pay, refund, cancel and
     * change, while train orders use /webcore/ordertrain.
     */
    public static String getTripListUrl() {//行程列表
        return getBasicUrl() + "/webcore/orderflight/selectPage";
    }

    /**
     * Personal flight search is under /openapi/airticket with a C suffix, and enterprise search is
     * under /webcore/airticket with a B suffix.
     */
    public static String getPersonalFlightListUrl() {//个人航班列表
        return getBasicUrl() + "/openapi/airticket/selectListByC";
    }

    public static String getEnterpriseFlightListUrl() {//企业航班列表
        return getBasicUrl() + "/webcore/airticket/selectListByB";
    }

    public static String getFlightDetailUrl() {//航班详情
        return getBasicUrl() + "/openapi/airticket/selectFlightDetail";
    }

    public static String getFlightSeatUrl() {//航班席位列表
        return getBasicUrl() + "/webcore/airticket/selectSeatDetail";
    }

    public static String getCreateOrderUrl() {//创建订单
        return getBasicUrl() + "/webcore/orderflight/insert";
    }

    public static String getTravellerListUrl() {//获取出行人列表
        return getBasicUrl() + "/webcore/employee/selectListByCompany";
    }

    public static String getApproverListUrl() {//获取审批人列表
        return getBasicUrl() + "/webcore/employee/selectAuditListByCompany";
    }

    /**
     * Work-trip application paths (list, detail, audit, insert, cancel, finish, edit and trip
     * cities) all share /webcore/worktrip.
     */
    public static String getApplyListUrl() {//分页查询申请单列表
        return getBasicUrl() + "/webcore/worktrip/selectListByMe";
    }

    public static String getApplyDetailUrl() {//获取申请单详情
        return getBasicUrl() + "/webcore/worktrip/selectById";
    }

    /**
     * Despite its name, this returns the train change-passenger path under /webcore/ordertrain,
     * not a worktrip path.
     */
    public static String getRiderApplyDetailUrl() { //火车改签
        return getBasicUrl() + "/webcore/ordertrain/change-passenger";
    }

    public static String getApprovalOrderUrl() {//审批申请单
        return getBasicUrl() + "/webcore/worktrip/audit";
    }

    public static String getCreateTravelOrderUrl() {//新增差旅订单
        return getBasicUrl() + "/webcore/worktrip/insert";
    }

    public static String getInvoiceListUrl() {//发票列表
        return getBasicUrl() + "/webcore/userInvoice/selectList";
    }

    public static String getInvoiceDetailUrl() {//发票详情
        return getBasicUrl() + "/webcore/userInvoice/invoiceView";
    }

    public static String getAddInvoiceUrl() {//添加发票抬头
        return getBasicUrl() + "/webcore/userInvoice/insert";
    }

    public static String getUpdateInvoiceUrl() {//更新发票抬头
        return getBasicUrl() + "/webcore/userInvoice/update";
    }

    public static String getOrderDetailUrl() {//订单详情
        return getBasicUrl() + "/webcore/orderflight/getOrderFlightById";
    }

    public static String getPaymentOrderUrl() {//订单支付(去支付)
        return getBasicUrl() + "/webcore/orderflight/payMentOrdetFight";
    }

    public static String getRefundTicketUrl() {//订单退票
        return getBasicUrl() + "/webcore/orderflight/refundTicket";
    }

    public static String getCancelOrderUrl() {//取消订单
        return getBasicUrl() + "/webcore/orderflight/cancelOrder";
    }

    public static String getOrderRefundeDetailUrl() {//订单退票详情
        return getBasicUrl() + "/webcore/orderflight/orderRefundeDetail";
    }

    /**
     * User addresses follow the invoice layout: selectList, insert, a view path and update under
     * /webcore/userAddress.
     */
    public static String getUserAddressListUrl() {//用户地址列表
        return getBasicUrl() + "/webcore/userAddress/selectList";
    }

    public static String getAddUserAddressUrl() {//添加用户地址
        return getBasicUrl() + "/webcore/userAddress/insert";
    }

    public static String getUserAddressDetailUrl() {//用户地址详情
        return getBasicUrl() + "/webcore/userAddress/addressView";
    }

    public static String getUpdateUserAddressUrl() {//更新用户地址详情
        return getBasicUrl() + "/webcore/userAddress/update";
    }

    /**
     * The ticket-change calls span two prefixes: seat info and the go list are under
     * /webcore/airticket, and the change itself and its payment are under /webcore/orderflight.
     */
    public static String getChangeTicketInfoUrl() {//改签时获取改签信息
        return getBasicUrl() + "/webcore/airticket/selectSeatByFlightIdAndOrderId";
    }

    public static String getChangeGoListUrl() {//改签时获取改签Go列表
        return getBasicUrl() + "/webcore/airticket/getGoListByModify";
    }

    public static String getChangeTicketUrl() {//改签
        return getBasicUrl() + "/webcore/orderflight/orderTicketChanges";
    }

    public static String getChangePaymentUrl() {//改签支付
        return getBasicUrl() + "/webcore/orderflight/orderChangeTwoPayment";
    }

    /**
     * Password reset uses three /openapi/user paths (the SMS request, the check in
     * getVerifyCodeUrl and the reset), while changing a password when logged in goes to
     * /webcore/user.
     */
    public static String getResetPasswordSmsUrl() {//忘记密码(获取短信验证码)
        return getBasicUrl() + "/openapi/user/getResetPasswordSms";
    }

    public static String getResetPasswordUrl() {//忘记密码(重置密码)
        return getBasicUrl() + "/openapi/user/resetPassword";
    }

    public static String getModifyPasswordUrl() {//已登录状态修改用户密码
        return getBasicUrl() + "/webcore/user/modifyPassword";
    }

    public static String getVerifyCodeUrl() {//忘记密码(验证验证码)
        return getBasicUrl() + "/openapi/user/verifyResetPasswordSms";
    }

    public static String getNoteDetailUrl() {//改签和退票手续费及细则
        return getBasicUrl() + "/webcore/airticket/selectModifyAndRefundStipulate";
    }

    public static String getNoteDetailByIdUrl() {//改签和退票手续费及细则(按订单)
        return getBasicUrl() + "/webcore/airticket/selectModifyAndRefundStipulateByOrderId";
    }

    /**
     * Most train order endpoints here share /webcore/ordertrain; the train list in
     * getTrainChangeStroke uses /webcore/train instead. The paths mix hyphenated and camel-case
     * forms, so each must be copied exactly.
     */
    public static String getTrainOrderDetails() {//火车订单详情
        return getBasicUrl() + "/webcore/ordertrain/order-info";
    }

    public static String getTrainOrderChangeDetails() {//火车改签订单详情
        return getBasicUrl() + "/webcore/ordertrain/changes-waitPay";
    }

    public static String getTrainChangeStroke() { //获取火车的车次列表
        return getBasicUrl() + "/webcore/train/list";
    }

    public static String getTrainChangeDetailsStroke() { //火车改签提交确定
        return getBasicUrl() + "/webcore/ordertrain/orderTrainChanges";
    }

    public static String getTrainOrderCancel() {//火车订单取消
        return getBasicUrl() + "/webcore/ordertrain/cancel";
    }

    public static String getTrainOrderGoPay() {//火车订单支付
        return getBasicUrl() + "/webcore/ordertrain/trainPay";
    }

    public static String getTrainOrderChangeGoPay() {//火车改签支付
        return getBasicUrl() + "/webcore/ordertrain/change-trainPay";
    }

    public static String getTrainOrderListUrl() {//火车订单列表
        return getBasicUrl() + "/webcore/ordertrain/list-order";
    }

    /**
     * This is a second version endpoint, separate from getUpdateInfoUrl and with no /openapi or
     * /webcore prefix.
     */
    public static String getUpdateUrl() {//升级页面接口
        return getBasicUrl() + "/appVersion/selectAppVersionByType";
    }


    /**
     * Registration uses /openapi/user for both the verification code and account creation.
     */
    public static String getRegisterVerifyCodeUrl() {
        return getBasicUrl() + "/openapi/user/verification-code";
    }

    public static String getRegisterAccount() {
        return getBasicUrl() + "/openapi/user/register";
    }

    public static String getOftenPassengersList() {
        return getBasicUrl() + "";
    }

    public static String getCancelApplyOrderUrl() {//取消申请单
        return getBasicUrl() + "/webcore/worktrip/cancelRequest";
    }

    public static String getFinishApplyOrderUrl() {//完结申请单
        return getBasicUrl() + "/webcore/worktrip/finishRequest";
    }

    public static String deleteOpportunityPersonUrl() {//删除出行人
        return getBasicUrl() + "/webcore/userContact/delete";
    }

    public static String getApprovalCityListUrl() {//出差城市
        return getBasicUrl() + "/webcore/worktrip/tripAddressInfo";
    }


    public static String getTrainRefund() {//火车票退票
        return getBasicUrl() + "/webcore/ordertrain/trainRefund";
    }

    public static String getTrainRefundDetails() {//火车票退票详情
        return getBasicUrl() + "/webcore/ordertrain/refund-detail";
    }

    public static String getTrainBooking() {//火车票下订单
        return getBasicUrl() + "/webcore/ordertrain/order-train";
    }

    public static String getIntegralCharityUrl() {//获取积分规则及说明
        return getBasicUrl() + "/webcore/user/openapi/user/queryIntegralCharity";
    }
    /**
     * Bank cards use /webcore/bankcard for the list here and for the unbind SMS and unbind confirm
     * paths further down.
     */
    public static String getBankcardList(){//查询银行卡
        return getBasicUrl() + "/webcore/bankcard/selectList";
    }

    /**
     * Free-text search parsing and both city lists sit under /openapi (baseAirport and
     * baseStation), while the international city list is under /webcore/inter/air.
     */
    public static String getSearchUrl(){//筛选搜索
        return getBasicUrl() + "/openapi/baseAirport/parsingText";
    }

    public static String getInterCityUrl() { //查询国际城市列表
        return getBasicUrl() + "/webcore/inter/air/queryInterCity";
    }

    public static String getInterFlightListUrl() {//国际航班列表
        return getBasicUrl() + "/webcore/guojiflight/flightList";
    }

    /**
     * The payment paths are under /webcore/payment: confirm for ordinary payment, virtualPay for
     * the zero-amount case the getter names, and apply for the payment requirement.
     */
    public static String getPersonPayUrl() {//个人支付
        return getBasicUrl() + "/webcore/payment/confirm";
    }

    public static String getPersonZeroPayUrl() {//个人支付
        return getBasicUrl() + "/webcore/payment/virtualPay";
    }

    public static String getApplyUrl() { //支付费用要求
        return getBasicUrl() + "/webcore/payment/apply";
    }

    public static String getChangesDetailUrl(){//火车改签详情
        return getBasicUrl() + "/webcore/ordertrain/changes-detailed";
    }

    /**
     * Flight change status comes from /webcore/orderflight, while the getter above it reads train
     * change detail.
     */
    public static String getChangeStatusUrl(){//判断改签状态
        return getBasicUrl() + "/webcore/orderflight/judgeChangeStatus";
    }

    /**
     * Updating the mobile number runs through three /webcore/user paths: send the code, check the
     * old number's code, then check the new one's.
     */
    public static String getUpdateMobileCode(){//更新手机号码获取验证码接口
        return getBasicUrl() + "/webcore/user/updateMobileSendCode";
    }

    public static String checkOldMobileCode(){//验证更新手机号码的验证码接口
        return getBasicUrl() + "/webcore/user/checkOldMobileCode";
    }

    public static String checkNewMobileCode(){//更新手机号码的验证码接口
        return getBasicUrl() + "/webcore/user/checkNewMobileCode";
    }

    public static String getModifyApplyUrl() { //修改申请单
        return getBasicUrl() + "/webcore/worktrip/editTrip";
    }

    /**
     * Aggregated order views (trip, all and filtered) use /webcore/order; self-service uses
     * /webcore/orderQuest.
     */
    public static String getTripOrderUrl(){//获取行程信息
        return getBasicUrl() + "/webcore/order/order-worktrip";
    }

    public static String getAllOrderList(){//获取所有订单信息
        return getBasicUrl() + "/webcore/order/order-all";
    }

    public static String getChooseOrderList(){//获取筛选订单列表信息
        return getBasicUrl() + "/webcore/order/order-choose";
    }

    public static String getOrderQuestList(){//获取自助服务的列表信息
        return getBasicUrl() + "/webcore/orderQuest/order-quest";
    }

    public static String getTrainCityListUrl() {//获取车票城市列表
        return getBasicUrl() + "/openapi/baseStation/selectCityList";
    }

    public static String getUnBindSmsCodeUrl(){//请求解绑银行卡短信验证码
        return getBasicUrl() + "/webcore/bankcard/unBindSmsCode";
    }

    public static String getUnBindConfirmUrl(){//解绑银行卡
        return getBasicUrl() + "/webcore/bankcard/unBindConfirm";
    }

    /**
     * Hotel paths split between /webcore/hotel, for popular hotels and trip price standards, and
     * /webcore/orderhotel, for the order list.
     */
    public static String getHotHotelUrl() {//热门城市酒店
        return getBasicUrl() + "/webcore/hotel/heatHotel";
    }

    public static String getHotelOrderListUrl() {//酒店订单列表（包含首页）
        return getBasicUrl() + "/webcore/orderhotel/hotelOrderList";
    }

    public static String getTripPriceUrl() {//差补标准
        return getBasicUrl() + "/webcore/hotel/tripPrice";
    }


}
