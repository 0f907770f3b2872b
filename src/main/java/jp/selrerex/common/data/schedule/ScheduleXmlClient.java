/*
 * Sends schedule requests to the Calendar.do endpoint and turns the XML replies into result
 * objects. Each public method validates its request, then reconfigures the one shared HttpAccess:
 * it sets the method, action file and action, clears the parameters and adds new ones, then runs
 * doExecute and passes the reply text to a matching private parse method. Each parse method reads
 * the root with the shared XmlPullParser and maps the status into its result through
 * ResponseMapper. It reads the body only when that code is HTTP_OK (200). Schedules are built by
 * parseScheduleElement, which the list and detail parsers share, and update replies by
 * parseUpdateSchedulesElement. Every call rewrites the same HttpAccess and parser, so calls on one
 * instance must not overlap.
 */
package jp.selrerex.common.data.schedule;

import com.google.inject.Inject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.calendar.AnswerState;
import jp.selrerex.common.data.calendar.CalendarDay;
import jp.selrerex.common.data.model.DateFormatUtils;
import jp.selrerex.common.data.calendar.Organizer;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.Schedule;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.UpdateSchedule;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.MissingElementException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.android.data.exception.ServiceException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * スケジュールAPI用クライアント.
 */
public class ScheduleXmlClient implements Cancellable , ScheduleXmlSupport {

    /**
     * Shared by every public method. Each call sets the method, action file and action, clears the
     * old parameters and adds its own before doExecute, so the previous request's settings are
     * replaced rather than kept.
     */
    private HttpAccess mAccess;
    /**
     * Parser handed to XmlDocument.getRoot by every parse method; the same instance is reused for
     * each reply instead of being created per call.
     */
    private XmlPullParser mParser;
    /**
     * コンストラクタ.
     * 
     * @param pp 指定のXMLパーサー
     * @param http 指定のHttpAccess
     */
    @Inject
    public ScheduleXmlClient(
            final XmlPullParser pp,
            final HttpAccess http) {
        // Both collaborators come in through the @Inject constructor and are kept for the life of
        // the client; no method replaces them afterwards.
        this.mParser = pp;
        this.mAccess = http;
    }

    /**
     * scheduleEditItemのキー項目名を生成.
     * 
     * @param editItemName 独自項目名
     * @return フォーマットされたキー項目名
     */
    private String formatScheduleEditItemKey(final String editItemName) {
        // Prefixes a custom item name so it becomes its own request key; for example "classify"
        // becomes "editItem.classify". Used only by registerSchedule and updateSchedule.
        return "editItem." + editItemName;
    }

    /**
     * 指定のエレメントに含まれるテキストを取得.
     * 
     * @param root ルートエレメント
     * @param key 取得対象のキー
     * @return キーが存在すればテキスト（存在しなければ""）
     */
    private String getText(final XmlElement root, final String key) {
        // A missing child and a child with null text both yield "", so callers never get null from
        // this helper. For an absent <memo>, or a <memo/> with no text, the result is "".
        XmlElement e = root.getElement(key);
        if (e == null) {
            return "";
        }
        String ret = e.getText();
        if (ret == null) {
            return "";
        }
        return ret;
    }
    
    /**
     * 予定詳細取得レスポンスのパース.
     * 
     * @param res 予定詳細取得のレスポンス
     * @return 予定を保持する実体
     */
    private ScheduleHolder parseGetScheduleDetailResponse(final String res)
            throws MissingElementException {

        // The holder always receives the mapped status, even when the body below is never read.
        ScheduleHolder holder = new ScheduleHolder();
        XmlElement root = XmlDocument.getRoot(mParser, res);
        ResponseMapper.xmlObject2Respose(root, holder);
        // For a non-200 code the holder comes back with only what ResponseMapper filled and no
        // schedule, so callers must check getCode before using getSchedule.
        if (holder.getCode() != HttpURLConnection.HTTP_OK) {
            return holder;
        }

        XmlElement response = root.getElement("response");
        XmlElement schedule = response.getElement("schedule");
        // A 200 reply without a <schedule> inside <response> counts as malformed and raises
        // MissingElementException instead of returning an empty holder.
        if (schedule == null) {
            throw new MissingElementException("cannot find schedule element.");
        }
        holder.setSchedule(parseScheduleElement(schedule));
        return holder;
    }

    /**
     * 予定一覧取得レスポンスのパース.
     * 
     * @param res 予定一覧取得のレスポンス
     * @return 予定一覧取得の実体
     */
    private CalendarListResult parseGetSchedulesOutlineResponse(final String res)
            throws MissingElementException {
        CalendarListResult result = new CalendarListResult();
        XmlElement root = XmlDocument.getRoot(mParser, res);
        ResponseMapper.xmlObject2Respose(root, result);
        // Same early return as the detail parser: on a non-200 code no calendar days are added.
        if (result.getCode() != HttpURLConnection.HTTP_OK) {
            return result;
        }

        XmlElement response = root.getElement("response");
        XmlElement calendars = response.getElement("calendars");
        // A 200 reply must contain <calendars>; otherwise MissingElementException is thrown before
        // any result field beyond the status is set.
        if (calendars == null) {
            throw new MissingElementException("cannot find calendars element.");
        }

        /* タイムゾーンが使用可能か否か */
        String timeZoneType = calendars.getAttribute("timeZoneType");
        // Only the exact value "Both" enables time zones. A null attribute, "None" or any other
        // spelling such as "both" falls back to "None".
        if (timeZoneType == null || !timeZoneType.equals("Both")) {
            result.setmEnableTimezone("None");
        } else {
            result.setmEnableTimezone("Both");
        }
        /* 予定数の上限に達したか否か */
        result.setReachedMax(StringUtil.toBoolean(calendars.getAttribute("reachedMax"), false));
        
        // Builds one CalendarDay per <calendar> child, in document order. The reachedMax flag set
        // above and each day's more flag pass false as the default for a missing attribute. A day
        // with no <schedule> children still gets an empty list, not null.
        int calendarCount = calendars.getElementCount("calendar");
        for (int i = 0; i < calendarCount; i++) {
            CalendarDay cd = new CalendarDay();
            XmlElement calendar = calendars.getElement("calendar", i);
            String strDate = calendar.getAttribute("date");
            String strMore = calendar.getAttribute("more");
            cd.setDate(DateFormatUtils.toDate(strDate));
            cd.setMore(StringUtil.toBoolean(strMore, false));
            List<Schedule> list = new ArrayList<>();
            int scheduleCount = calendar.getElementCount("schedule");
            // Each <schedule> goes through parseScheduleElement, the same builder the detail reply
            // uses, so list and detail schedules share its defaults, including the generated ID.
            for (int j = 0; j < scheduleCount; j++) {
                XmlElement schedule = calendar.getElement("schedule", j);

                Schedule sch = parseScheduleElement(schedule);
                list.add(sch);
            }
            cd.setSchedulesData(list);
            // Days are appended in the order read, so the result keeps the server's calendar
            // order.
            result.addCalendar(cd);
        }
        return result;
    }

    /**
     * 予定登録レスポンスのパース.
     * 
     * @param res 予定登録のレスポンス
     * @return 予定登録の実体
     */
    private AddEventResponse parseRegisterScheduleResponse(final String res) {

        // Only the mapped status is kept. The body is never read for any code, so even a 200
        // result carries no schedule data from this parser.
        AddEventResponse result = new AddEventResponse();
        XmlElement root = XmlDocument.getRoot(mParser, res);
        ResponseMapper.xmlObject2Respose(root, result);
        if (result.getCode() != HttpURLConnection.HTTP_OK) {
            return result;
        }

        return result;
    }
    
    /**
     * 予定削除のレスポンスをパース.
     * 
     * @param res 予定削除のレスポンス
     * @return 予定更新の実体
     */
    private UpdateScheduleResult parseRemoveScheduleResponse(final String res) {

        UpdateScheduleResult response = new UpdateScheduleResult();
        XmlElement root = XmlDocument.getRoot(mParser, res);
        ResponseMapper.xmlObject2Respose(root, response);
        // A non-200 code returns the result with no update list.
        if (response.getCode() != HttpURLConnection.HTTP_OK) {
            return response;
        }
        XmlElement responseElement = root.getElement("response");
        XmlElement updatedSchedules = responseElement.getElement("updatedSchedules");
        // Unlike the detail parser, a 200 reply without <updatedSchedules> is not an error: the
        // result is returned with its update list left unset.
        if (updatedSchedules == null) {
            return response;
        }
        // Each listed schedule yields one UpdateSchedule that pairs the removed or replaced ID
        // with its successor.
        List<UpdateSchedule> updateSchedules = parseUpdateSchedulesElement(updatedSchedules);
        response.setUpdateScheduleList(updateSchedules);
        return response;
    }

    /**
     * 予定1件分の実体を構築.
     * 
     * @param schedule 予定APIのXMLレスポンスから取得したスケジュールエレメント
     * @return 生成された予定実体
     */
    private Schedule parseScheduleElement(final XmlElement schedule) {

        // Text fields go through getText, so subject, place and memo are "" when their elements
        // are missing, never null.
        Schedule sch = new Schedule();
        String scheduleID = schedule.getAttribute("scheduleID");
        String uneditable = schedule.getAttribute("uneditable");
        String visible = schedule.getAttribute("visible");
        String begin = getText(schedule, "begin");
        String end = getText(schedule, "end");
        String subject = getText(schedule, "subject");
        String place = getText(schedule, "place");
        String memo = getText(schedule, "memo");

        // A missing or empty scheduleID is replaced by a random UUID so every built Schedule has
        // an ID. The value differs on each parse, so it cannot match the same schedule across two
        // replies.
        if (scheduleID == null || scheduleID.isEmpty()) {
            scheduleID = UUID.randomUUID().toString();
        }

        // Time zone IDs stay null, not "", when <begin> or <end> is absent or has no timezone
        // attribute. This differs from the text fields read through getText.
        XmlElement beginEle = schedule.getElement("begin");
        String beginTimeZone = null;
        if (beginEle != null) {
            beginTimeZone = beginEle.getAttribute("timezone");
        }

        XmlElement endEle = schedule.getElement("end");
        String endTimeZone = null;
        if (endEle != null) {
            endTimeZone = endEle.getAttribute("timezone");
        }

        sch.setScheduleID(scheduleID);
        // uneditable and visible pass false as the default, so a missing attribute yields a
        // schedule that is editable and not visible.
        sch.setUneditable(StringUtil.toBoolean(uneditable, false));
        sch.setVisible(StringUtil.toBoolean(visible, false));
        // begin and end may be "" here when their elements are missing; how that converts is left
        // to DateFormatUtils.toDateTime.
        sch.setBegin(DateFormatUtils.toDateTime(begin));
        sch.setEnd(DateFormatUtils.toDateTime(end));
        sch.setSubject(subject);
        sch.setPlace(place);
        sch.setMemo(memo);

        sch.setmBeginTimezoneId(beginTimeZone);
        sch.setmEndTimezoneId(endTimeZone);

        /* parse organizer */
        XmlElement organizerElement = schedule.getElement("organizer");
        // The organizer is set only when <organizer> exists; otherwise setOrganizer is never
        // called on the new Schedule. Each missing attribute and missing text becomes "".
        if (organizerElement != null) {
            String userId = organizerElement
                    .getAttribute("userID");
            String addressSearchField =
                    organizerElement
                    .getAttribute("addressSearchField");
            String addressSearchKey =
                    organizerElement
                    .getAttribute("addressSearchKey");
            String userName = organizerElement.getText();
            if (userId == null) {
                userId = "";
            }
            if (addressSearchField == null) {
                addressSearchField = "";
            }
            if (addressSearchKey == null) {
                addressSearchKey = "";
            }
            if (userName == null) {
                userName = "";
            }
            Organizer organizer = new Organizer();
            organizer.setUserID(userId);
            organizer.setAddressSearchField(addressSearchField);
            organizer.setAddressSearchKey(addressSearchKey);
            organizer.setUserName(userName);
            sch.setOrganizer(organizer);
        }

        /* parse editItems. */
        XmlElement editItemsElements = schedule.getElement("editItems");
        // Edit items keep document order. Without <editItems> the list setter is never called,
        // while an empty <editItems/> sets an empty list. Callers can tell the two cases apart.
        if (editItemsElements != null) {
            List<ScheduleEditItem> list = new ArrayList<>();
            int count = editItemsElements.getElementCount("editItem");
            for (int j = 0; j < count; j++) {
                XmlElement editItemElement = editItemsElements.getElement("editItem", j);
                String name = editItemElement
                        .getAttribute("name");
                String displayName = editItemElement
                        .getAttribute("displayName");
                String displayPosition = editItemElement
                        .getAttribute("displayPosition");
                String type = editItemElement.getAttribute("type");
                String value = editItemElement.getAttribute("value");
                // textNode holds the element body, separate from the value attribute. Both are
                // kept, and each becomes "" when absent.
                String textNode = editItemElement.getText();
                if (name == null) {
                    name = "";
                }
                if (displayName == null) {
                    displayName = "";
                }
                if (displayPosition == null) {
                    displayPosition = "";
                }
                if (type == null) {
                    type = "";
                }
                if (value == null) {
                    value = "";
                }
                if (textNode == null) {
                    textNode = "";
                }
                ScheduleEditItem item = new ScheduleEditItem();
                item.setName(name);
                item.setDisplayName(displayName);
                item.setDisplayPosition(displayPosition);
                item.setType(type);
                item.setValue(value);
                item.setTextNode(textNode);
                list.add(item);
            }
            sch.setmScheduleEditItemList(list);
        }

        /* parse members. */
        XmlElement membersElements = schedule.getElement("members");
        // Members follow the same rule as edit items: no <members> element means no list is set,
        // and missing userID, attendeeType or name become "".
        if (membersElements != null) {
            List<Participant> list = new ArrayList<>();
            int count = membersElements.getElementCount("member");
            for (int j = 0; j < count; j++) {
                // userName comes from the element text, and userID and attendeeType come from
                // attributes of the same <member>.
                XmlElement memberElement = membersElements.getElement("member", j);
                String userId = memberElement
                        .getAttribute("userID");
                String attendeeType = memberElement
                        .getAttribute("attendeeType");
                String userName = memberElement.getText();
                if (userId == null) {
                    userId = "";
                }
                if (attendeeType == null) {
                    attendeeType = "";
                }
                if (userName == null) {
                    userName = "";
                }
                Participant item = new Participant();
                item.setUserID(userId);
                item.setAttendeeType(attendeeType);
                item.setUserName(userName);
                list.add(item);
            }
            sch.setParticipantList(list);
        }
        
        /* parse answerStates. */
        XmlElement answerStatesElement = schedule.getElement("answerStates");
        // Answer states are set only when <answerStates> exists, in document order.
        if (answerStatesElement != null) {
            List<AnswerState> list = new ArrayList<>();
            int count = answerStatesElement.getElementCount("answerState");
            for (int j = 0; j < count; j++) {
                XmlElement answerStateElement = answerStatesElement.getElement("answerState", j);
                String value = answerStateElement
                        .getAttribute("value");
                // value comes from the attribute and displayName from the text; <answerState
                // value="1">Yes</answerState> becomes value "1" and displayName "Yes".
                String displayName = answerStateElement.getText();
                if (value == null) {
                    value = "";
                }
                if (displayName == null) {
                    displayName = "";
                }
                AnswerState item = new AnswerState();
                item.setValue(value);
                item.setDisplayName(displayName);
                list.add(item);
            }
            sch.setAnswerStateList(list);
        }
        
        return sch;
    }

    /**
     * 予定更新のレスポンスをパース.
     * 
     * @param res 予定更新のレスポンス
     * @return 予定更新の実体
     */
    private UpdateScheduleListResponse parseUpdateScheduleResponse(final String res) {

        UpdateScheduleListResponse response = new UpdateScheduleListResponse();
        XmlElement root = XmlDocument.getRoot(mParser, res);
        ResponseMapper.xmlObject2Respose(root, response);
        // A non-200 code returns with no update list; the body is read only on HTTP_OK.
        if (response.getCode() != HttpURLConnection.HTTP_OK) {
            return response;
        }
        XmlElement responseElement = root.getElement("response");
        XmlElement updatedSchedules = responseElement.getElement("updatedSchedules");
        // A 200 reply without <updatedSchedules> is accepted and returned with its update list
        // left unset, matching the removal parser.
        if (updatedSchedules == null) {
            return response;
        }
        List<UpdateSchedule> updateSchedules = parseUpdateSchedulesElement(updatedSchedules);
        response.setUpdateScheduleList(updateSchedules);
        return response;
    }

    /**
     * 予定更新結果の一覧をパース.
     * 
     * @param updatedSchedules 予定一覧のエレメント
     * @return 予定更新の実体の一覧
     */
    private List<UpdateSchedule> parseUpdateSchedulesElement(final XmlElement updatedSchedules) {

        // Each <schedule> child pairs an old ID, with its begin and end, from <target> with the
        // new ID from <updatedItems>. A target scheduleID "A" and updatedItems scheduleID "B" give
        // an entry with old "A" and new "B". IDs missing inside those elements become "".
        List<UpdateSchedule> updateScheduleList = new ArrayList<>();
        int cnt = updatedSchedules.getElementCount("schedule");
        for (int i = 0; i < cnt; i++) {
            UpdateSchedule updateSchedule = new UpdateSchedule();
            XmlElement scheduleElement = updatedSchedules.getElement("schedule", i);
            XmlElement targetElement = scheduleElement.getElement("target");
            String oldId = getText(targetElement, "scheduleID");
            String begin = getText(targetElement, "begin");
            String end = getText(targetElement, "end");
            updateSchedule.setOldScheduleID(oldId);
            updateSchedule.setBegin(DateFormatUtils.toDateTime(begin));
            updateSchedule.setEnd(DateFormatUtils.toDateTime(end));
            XmlElement updatedItemsElement = scheduleElement.getElement("updatedItems");
            String newId = getText(updatedItemsElement, "scheduleID");
            updateSchedule.setNewScheduleID(newId);
            updateScheduleList.add(updateSchedule);

        }
        return updateScheduleList;
    }

    @Override
    public void cancel() {
        // Cancellation is forwarded only when the injected HttpAccess also implements Cancellable;
        // otherwise this call does nothing.
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

    /**
     * 予定詳細の取得.
     * 
     * @param t 予定の取得指定を保持する実体
     * @return 取得した予定
     * @throws HttpException HTTP異常があった場合
     * @throws NullPointerException リクエストパラメータがNULLだった場合
     * @throws IllegalArgumentException リクエストパラメータの必須項目が不正な場合
     */
    @Override
    public ScheduleHolder getScheduleDetail(final ScheduleAnswerRequest t)
            throws ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, MissingElementException,
            ServiceException {
    
        // All checks run before mAccess is touched, so a rejected request sends nothing and leaves
        // the previous settings on mAccess.
        Objects.requireNonNull(t, "Request parameter is null.");

        if (StringUtil.isEmpty(t.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (StringUtil.isEmpty(t.getScheduleId())) {
            throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
        }

        /* 各パラメータの設定 */
        mAccess.setMethod("POST");
        mAccess.setActionFile("Calendar.do");
        mAccess.setAction("getScheduleDetail");
        // Clearing comes after the action setup and before every setRequestParameter call, so
        // parameters left by the previous method call are dropped.
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, t.getSessionId());
        mAccess.setRequestParameter("providerNo",
                String.valueOf(t.getProviderNo()));
        mAccess.setRequestParameter("scheduleID", t.getScheduleId());
        // other goes out as its String.valueOf text, "true" or "false".
        mAccess.setRequestParameter("other", String.valueOf(t.isOther()));

        /* Nullが許可されているパラメータ */
        if (t.getmTimeZone() != null) {
            // timeZone is sent whenever it is non-null, even when empty. userID below is skipped
            // when it is null or empty.
            mAccess.setRequestParameter("timeZone", t.getmTimeZone());
        }
        if (!StringUtil.isEmpty(t.getUserId())) {
            mAccess.setRequestParameter("userID", t.getUserId());
        }
        if (t.getTargetDate() != null) {
            mAccess.setRequestParameter("targetDate",
                    DateFormatUtils
                    .toDateString(t.getTargetDate()));
        }

        /* 実行 */
        final String response = mAccess.doExecute();
        // A null reply becomes an HttpException carrying the status code; a status of 500 gives
        // the message "Http Error : [500]". A non-null reply goes to the parser even if its mapped
        // code is not 200.
        if (response == null) {
            final int errCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", errCode));
        }
        // The parser can still throw MissingElementException for a 200 reply without a schedule
        // element.
        return parseGetScheduleDetailResponse(response);
    }

    /**
     * 予定一覧の取得.
     * 
     * @param t 一覧の取得指定を保持する実体
     * @return 取得した予定一覧
     * @throws HttpException HTTP異常があった場合
     * @throws NullPointerException リクエストパラメータがNULLだった場合
     * @throws IllegalArgumentException リクエストパラメータの必須項目が不正な場合
     */
    @Override
    public CalendarListResult getSchedulesOutline(final ScheduleListRequest t)
            throws ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, MissingElementException,
            ServiceException {
    
        // Four fields are required here: session, baseBeginDate, beginDate and calendarType. A
        // null request fails with NullPointerException first.
        Objects.requireNonNull(t, "Request parameter is null.");

        if (StringUtil.isEmpty(t.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (t.getBaseBeginDate() == null) {
            throw new IllegalArgumentException("Illegal baseBeginDate (null).");
        }
        if (t.getBeginDate() == null) {
            throw new IllegalArgumentException("Illegal beginDate (null).");
        }
        if (t.getCalnedarType() == null) {
            throw new IllegalArgumentException("Illegal calendarType (null).");
        }

        /* 各パラメータの設定 */
        mAccess.setMethod("POST");
        mAccess.setActionFile("Calendar.do");
        mAccess.setAction("getSchedulesOutline");
        mAccess.clearRequestParameter();

        /* 必須パラメータ */
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, t.getSessionId());
        mAccess.setRequestParameter("providerNo",
                String.valueOf(t.getProviderNo()));
        mAccess.setRequestParameter("other", String.valueOf(t.isOther()));
        // Dates here go out through toDateString, while registerSchedule and updateSchedule send
        // times through toTimeString.
        mAccess.setRequestParameter("baseBeginDate",
                DateFormatUtils
                .toDateString(t.getBaseBeginDate()));
        mAccess.setRequestParameter("beginDate",
                DateFormatUtils
                .toDateString(t.getBeginDate()));
        // offsetCount, isContinue and currentTotalCount are always sent as their String.valueOf
        // text; no emptiness check applies to them.
        mAccess.setRequestParameter("offsetCount",
                String.valueOf(t.getOffsetCount()));
        mAccess.setRequestParameter("isContinue",
                String.valueOf(t.getIsContinue()));
        mAccess.setRequestParameter("currentTotalCount", String.valueOf(t.getCurrentTotalCount()));
        // The calendar type goes out as its toString text; the null check above guarantees a
        // value.
        mAccess.setRequestParameter("calendarType", t.getCalnedarType().toString());
        
        if (t.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", t.getmTimeZone());
        }
        /* Nullが許可されているパラメータ */
        if (!StringUtil.isEmpty(t.getFolderId())) {
            mAccess.setRequestParameter("folderID", t.getFolderId());
        }
        if (!StringUtil.isEmpty(t.getUserId())) {
            mAccess.setRequestParameter("userID", t.getUserId());
        }
        if (t.getBaseEndDate() != null) {
            mAccess.setRequestParameter("baseEndDate",
                    DateFormatUtils
                    .toDateString(t.getBaseEndDate()));
        }

        /* 実行 */
        final String response = mAccess.doExecute();
        // Same null-reply handling as the other public methods: the status code is reported
        // through HttpException.
        if (response == null) {
            final int errCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", errCode));
        }
        return parseGetSchedulesOutlineResponse(response);
    }

    /**
     * 予定を登録.
     * 
     * @param t 登録する予定を保持した実体
     * @return 予定登録の結果
     * @throws HttpException HTTP異常があった場合
     * @throws NullPointerException リクエストパラメータがNULLだった場合
     * @throws IllegalArgumentException リクエストパラメータの必須項目が不正な場合
     */
    @Override
    public AddEventResponse registerSchedule(final ScheduleRegisterRequest t)
            throws ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException,
            ServiceException {
    
        // Only the session and both dates are required; every other field has a default or is
        // optional.
        Objects.requireNonNull(t, "Request parameter is null.");

        if (StringUtil.isEmpty(t.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (t.getBeginDate() == null) {
            throw new IllegalArgumentException("Illegal beginDate (null).");
        }
        if (t.getEndDate() == null) {
            throw new IllegalArgumentException("Illegal endDate (null).");
        }

        // A null subject, place, memo or classify becomes "", so the first three are always sent.
        // classify is sent only when an edit item name is present.
        String subject = t.getSubject();
        if (subject == null) {
            subject = "";
        }

        String place = t.getPlace();
        if (place == null) {
            place = "";
        }

        String memo = t.getMemo();
        if (memo == null) {
            memo = "";
        }

        String classifyValue = t.getClassify();
        if (classifyValue == null) {
            classifyValue = "";
        }

        /* 各パラメータの設定 */
        mAccess.setMethod("POST");
        mAccess.setActionFile("Calendar.do");
        mAccess.setAction("registerSchedule");
        mAccess.clearRequestParameter();

        /* 必須パラメータ */
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, t.getSessionId());
        mAccess.setRequestParameter("providerNo", String.valueOf(t.getProviderNo()));
        // Begin and end are formatted with toTimeString, so the time of day goes out with the
        // date.
        mAccess.setRequestParameter("beginDate", 
                DateFormatUtils.toTimeString(t.getBeginDate()));
        mAccess.setRequestParameter("endDate", 
                DateFormatUtils.toTimeString(t.getEndDate()));
        mAccess.setRequestParameter("subject", subject);
        mAccess.setRequestParameter("place", place);
        mAccess.setRequestParameter("memo", memo);

        /* Nullが許可されているパラメータ */
        String scheduleEditItemName = t.getEditItemName();
        if (!StringUtil.isEmpty(scheduleEditItemName)) {
            // The classify value goes out under editItem.<name> only when the request names an
            // edit item. With name "classify" and a null classify, the pair sent is
            // editItem.classify with value "".
            mAccess.setRequestParameter(formatScheduleEditItemKey(scheduleEditItemName), classifyValue);
        }
        if (t.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", t.getmTimeZone());
        }
        // Begin and end time zones are sent as a pair only when the begin zone is non-blank after
        // trimming. The end zone is passed as given, and a blank begin zone drops both.
        if (t.getmBeginTimezone() != null && !t.getmBeginTimezone().trim().equals("")) {
            mAccess.setRequestParameter("beginTimeZone", t.getmBeginTimezone());
            mAccess.setRequestParameter("endTimeZone", t.getmEndTimezone());
        }
        if (!StringUtil.isEmpty(t.getFolderId())) {
            mAccess.setRequestParameter("folderID", t.getFolderId());
        }
        // The registration type is optional and sent as its toString text when present.
        if (t.getCalendarRegistrationType() != null) {
            mAccess.setRequestParameter("calendarRegistrationType",
                    t.getCalendarRegistrationType().toString());
        }
        // Each non-empty user ID is passed in its own call under the same userID key, and null or
        // empty entries are skipped. Resource and room IDs below follow the same rule.
        if (t.getUserIds() != null) {
            for (String userId : t.getUserIds()) {
                if (StringUtil.isEmpty(userId)) {
                    continue;
                }
                mAccess.setRequestParameter("userID", userId);
            }
        }
        if (t.getResourceIds() != null) {
            for (String resourceId : t.getResourceIds()) {
                if (StringUtil.isEmpty(resourceId)) {
                    continue;
                }
                mAccess.setRequestParameter("resourceID", resourceId);
            }
        }
        if (t.getRoomIds() != null) {
            for (String roomId : t.getRoomIds()) {
                if (StringUtil.isEmpty(roomId)) {
                    continue;
                }
                mAccess.setRequestParameter("roomID", roomId);
            }
        }

        /* 実行 */
        final String response = mAccess.doExecute();
        // A null reply is reported through HttpException with the status code, as in the other
        // methods.
        if (response == null) {
            final int errCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", errCode));
        }
        // The registration parser keeps only the status, so callers learn success from the code
        // alone.
        return parseRegisterScheduleResponse(response);
    }

    /**
     * 予定を削除.
     * 
     * @param t 削除する予定を保持した実体
     * @return 削除された予定を保持した実体
     * @throws HttpException HTTP異常があった場合
     * @throws NullPointerException リクエストパラメータがNULLだった場合
     * @throws IllegalArgumentException リクエストパラメータの必須項目が不正な場合
     */
    @Override
    public UpdateScheduleResult removeSchedule(final RemoveScheduleRequest t)
            throws ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException,
            ServiceException {
    
        // Removal needs the session and the schedule ID; timeZone, userID and targetDate are
        // optional.
        Objects.requireNonNull(t, "Request parameter is null.");

        if (StringUtil.isEmpty(t.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (StringUtil.isEmpty(t.getScheduleId())) {
            throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
        }

        /* 各パラメータの設定 */
        mAccess.setMethod("POST");
        mAccess.setActionFile("Calendar.do");
        mAccess.setAction("removeSchedule");
        mAccess.clearRequestParameter();

        /* 必須パラメータ */
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, t.getSessionId());
        mAccess.setRequestParameter("providerNo",
                String.valueOf(t.getProviderNo()));
        // scheduleID is guaranteed non-empty by the check above.
        mAccess.setRequestParameter("scheduleID", t.getScheduleId());

        /* Nullが許可されているパラメータ */
        if (t.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", t.getmTimeZone());
        }
        if (!StringUtil.isEmpty(t.getUserId())) {
            mAccess.setRequestParameter("userID", t.getUserId());
        }
        // targetDate is sent as a date string only when non-null.
        if (t.getTargetDate() != null) {
            mAccess.setRequestParameter("targetDate",
                    DateFormatUtils
                    .toDateString(t.getTargetDate()));
        }

        /* 実行 */
        final String response = mAccess.doExecute();
        // A null reply becomes HttpException with the status code before any parsing happens.
        if (response == null) {
            final int errCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", errCode));
        }
        // On 200 the result may carry updated schedule pairs when the reply lists them.
        return parseRemoveScheduleResponse(response);
    }
    /**
     * 予定の回答状態を更新.
     * @param t 回答する予定とユーザー情報の実体
     * @return 予定情報を含む実体
     * @throws HttpException エラーコード
     * @throws MissingElementException レスポンスXML解析に失敗した場合
     */
    @Override
    public ScheduleHolder updateAnswerState(final ScheduleAnswerRequest t)
            throws HttpException, MissingElementException {

        // The same request type as getScheduleDetail is used, and the session and schedule ID are
        // required here too.
        Objects.requireNonNull(t, "Request parameter is null.");

        if (StringUtil.isEmpty(t.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (StringUtil.isEmpty(t.getScheduleId())) {
            throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
        }

        /* 各パラメータの設定 */
        mAccess.setMethod("POST");
        mAccess.setActionFile("Calendar.do");
        mAccess.setAction("updateAnswerState");
        mAccess.clearRequestParameter();

        /* 必須パラメータ */
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, t.getSessionId());
        // Only the session, providerNo and scheduleID are always sent; this action sends no time
        // zone or target date.
        mAccess.setRequestParameter("providerNo",
                String.valueOf(t.getProviderNo()));
        mAccess.setRequestParameter("scheduleID", t.getScheduleId());

        /* Nullが許可されているパラメータ */
        if (t.getAnswerState() != null) {
            // answerState is omitted when null but sent even when it is an empty string.
            mAccess.setRequestParameter("answerState",
                    t.getAnswerState());
        }

        /* 実行 */
        final String response = mAccess.doExecute();
        // A null reply is reported through HttpException with the status code.
        if (response == null) {
            final int errCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", errCode));
        }
        // The reply to an answer update is read as a schedule detail, so on HTTP_OK it must
        // contain a schedule element or MissingElementException is thrown.
        return parseGetScheduleDetailResponse(response);
    }

    /**
     * 予定を更新.
     * 
     * @param t 更新する予定を保持した実体
     * @return 更新された予定を保持した実体
     * @throws HttpException HTTP異常があった場合
     * @throws NullPointerException リクエストパラメータがNULLだった場合
     * @throws IllegalArgumentException リクエストパラメータの必須項目が不正な場合
     */
    @Override
    public UpdateScheduleListResponse updateSchedule(final UpdateScheduleRequest t)
            throws ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException,
            ServiceException {
    
        // An update needs the schedule ID and both dates as well as the session.
        Objects.requireNonNull(t, "Request parameter is null.");

        if (StringUtil.isEmpty(t.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }
        if (StringUtil.isEmpty(t.getScheduleId())) {
            throw new IllegalArgumentException("Illegal scheduleId (null or empty).");
        }
        if (t.getBeginDate() == null) {
            throw new IllegalArgumentException("Illegal beginDate (null).");
        }
        if (t.getEndDate() == null) {
            throw new IllegalArgumentException("Illegal endDate (null).");
        }

        // A null subject, place, memo or classify becomes "", as in registerSchedule, so the first
        // three are always sent.
        String subject = t.getSubject();
        if (subject == null) {
            subject = "";
        }

        String place = t.getPlace();
        if (place == null) {
            place = "";
        }

        String memo = t.getMemo();
        if (memo == null) {
            memo = "";
        }

        String classifyValue = t.getClassify();
        if (classifyValue == null) {
            classifyValue = "";
        }

        /* 各パラメータの設定 */
        mAccess.setMethod("POST");
        mAccess.setActionFile("Calendar.do");
        mAccess.setAction("updateSchedule");
        mAccess.clearRequestParameter();

        /* 必須パラメータ */
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, t.getSessionId());
        mAccess.setRequestParameter("providerNo", String.valueOf(t.getProviderNo()));
        mAccess.setRequestParameter("scheduleID", t.getScheduleId());
        // Begin and end use toTimeString, matching registerSchedule.
        mAccess.setRequestParameter("beginDate",
                DateFormatUtils
                .toTimeString(t.getBeginDate()));
        mAccess.setRequestParameter("endDate",
                DateFormatUtils
                .toTimeString(t.getEndDate()));
        mAccess.setRequestParameter("subject", subject);
        mAccess.setRequestParameter("place", place);
        mAccess.setRequestParameter("memo", memo);
        String scheduleEditItemName = t.getEditItemName();
        // This uses the same edit-item rule as registerSchedule. The update sends no folder,
        // registration type, resource list or room list.
        if (!StringUtil.isEmpty(scheduleEditItemName)) {
            mAccess.setRequestParameter(formatScheduleEditItemKey(scheduleEditItemName), classifyValue);
        }
        /* Nullが許可されているパラメータ */
        if (t.getmTimeZone() != null) {
            mAccess.setRequestParameter("timeZone", t.getmTimeZone());
        }
        // The time zone pair is sent only for a non-blank begin zone, with the end zone passed as
        // given.
        if (t.getmBeginTimezone() != null && !t.getmBeginTimezone().trim().equals("")) {
            mAccess.setRequestParameter("beginTimeZone", t.getmBeginTimezone());
            mAccess.setRequestParameter("endTimeZone", t.getmEndTimezone());
        }

        // userID is added with no null or empty check, unlike the guarded userID in the other
        // methods, so getUserId's value is passed through as is.
        mAccess.setRequestParameter("userID", t.getUserId());
        /* 実行 */
        final String response = mAccess.doExecute();
        // A null reply becomes HttpException carrying the status code.
        if (response == null) {
            final int errCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", errCode));
        }
        // On 200 the result carries old-to-new ID pairs when the reply lists updated schedules.
        return parseUpdateScheduleResponse(response);
    }

}
