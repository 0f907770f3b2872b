package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.Reply.Element;

/**
 * Part of the stand-in for the groupware server (see StandInServer), which cannot be had here.
 * The schedules ("Calendar.do"): the settings of the schedule form, the schedule list of a span of
 * days, a schedule's detail, and registering, updating and removing schedules and answering their
 * invitations. It keeps the schedules in memory, seeded from the "calendar" section of the
 * settings with days counted from today; a user sees the schedules they organize or are a member
 * of, and may change only those they organize.
 */
public final class Calendar {

    public static final int CODE_ERROR = 209;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A schedule as the server keeps it. */
    public static final class Schedule {
        public String id;
        public String organizer;
        public LocalDateTime begin;
        public LocalDateTime end;
        public String beginTimeZone;
        public String endTimeZone;
        public String subject;
        public String place;
        public String memo;
        public String registrationType;
        /** Values of the edit items, by the item's name. */
        public final Map<String, String> editItems = new LinkedHashMap<>();
        /** Member ids with their attendee types, in order. */
        public final Map<String, String> members = new LinkedHashMap<>();
        /** Each member's answer to the invitation. */
        public final Map<String, String> answers = new LinkedHashMap<>();
    }

    private final JsonObject mSettings;
    private final SignIn mSignIn;
    private final Map<String, Schedule> mSchedules = new LinkedHashMap<>();
    /** Names of the users, resources and rooms, by id. */
    private final Map<String, String> mNames = new LinkedHashMap<>();
    private int mNextId = 1;

    Calendar(StandInServer server) {
        mSettings = server.settings().getAsJsonObject("calendar");
        mSignIn = server.signIn();
        String format = mSettings.get("nameFormat").getAsString();
        for (JsonElement group : mSettings.getAsJsonArray("groups")) {
            for (JsonElement contact : group.getAsJsonObject().getAsJsonArray("contacts")) {
                JsonObject c = contact.getAsJsonObject();
                mNames.put(c.get("userID").getAsString(),
                        String.format(format, c.get("firstName").getAsString(), c.get("lastName").getAsString()));
            }
        }
        for (JsonElement group : mSettings.getAsJsonArray("resourceGroups")) {
            for (JsonElement resource : group.getAsJsonObject().getAsJsonArray("resources")) {
                JsonObject r = resource.getAsJsonObject();
                mNames.put(r.get("userID").getAsString(), r.get("name").getAsString());
            }
        }
        for (JsonElement seed : mSettings.getAsJsonArray("schedules")) {
            JsonObject s = seed.getAsJsonObject();
            LocalDate day = LocalDate.now().plusDays(s.get("dayOffset").getAsInt());
            Schedule schedule = new Schedule();
            schedule.organizer = s.get("organizer").getAsString();
            schedule.begin = day.atTime(java.time.LocalTime.parse(s.get("begin").getAsString()));
            schedule.end = day.atTime(java.time.LocalTime.parse(s.get("end").getAsString()));
            schedule.subject = s.get("subject").getAsString();
            schedule.place = s.get("place").getAsString();
            schedule.memo = "";
            for (JsonElement member : s.getAsJsonArray("members")) {
                schedule.members.put(member.getAsString(), "PERSON");
            }
            add(schedule);
        }
        server.register("Calendar.do", this::calendar);
    }

    // ---- what tests ask

    /** The schedule of that subject, or null. */
    public Schedule bySubject(String subject) {
        for (Schedule schedule : mSchedules.values()) {
            if (schedule.subject.equals(subject)) {
                return schedule;
            }
        }
        return null;
    }

    // ---- the calls

    private Reply calendar(Form form) {
        String user = mSignIn.userOfSession(form.get("sessionID"));
        if (user == null) {
            return SignIn.timeout();
        }
        switch (form.action()) {
            case "getScheduleSettings":
                return ok(settings());
            case "getSchedulesOutline":
                return ok(outline(user, LocalDate.parse(form.get("beginDate")), form.get("baseEndDate") == null
                        ? LocalDate.parse(form.get("beginDate")).plusDays(7) : LocalDate.parse(form.get("baseEndDate"))));
            case "getScheduleDetail": {
                Schedule schedule = visible(user, form.get("scheduleID"));
                return schedule == null ? notFound() : ok(element(user, schedule));
            }
            case "registerSchedule":
                return register(user, form);
            case "updateSchedule":
                return update(user, form);
            case "removeSchedule":
                return remove(user, form);
            case "updateAnswerState":
                return answer(user, form);
            default:
                return Reply.status(CODE_ERROR, "Unknown action " + form.action());
        }
    }

    private Element settings() {
        Element settings = new Element("scheduleSettings", "nameFormat", mSettings.get("nameFormat").getAsString());
        for (JsonElement type : mSettings.getAsJsonArray("registrationTypes")) {
            settings.add(new Element("registrationType", "value", str(type, "value")).text(str(type, "label")));
        }
        for (JsonElement item : mSettings.getAsJsonArray("editItems")) {
            Element editItem = new Element("editItem", "name", str(item, "name"), "displayName",
                    str(item, "displayName"), "displayPosition", str(item, "displayPosition"), "type", str(item, "type"));
            for (JsonElement option : item.getAsJsonObject().getAsJsonArray("options")) {
                editItem.add(new Element("option", "value", str(option, "value")).text(str(option, "text")));
            }
            settings.add(editItem);
        }
        for (JsonElement group : mSettings.getAsJsonArray("groups")) {
            Element element = new Element("group", "groupID", str(group, "groupID"), "name", str(group, "name"));
            for (JsonElement contact : group.getAsJsonObject().getAsJsonArray("contacts")) {
                element.add(new Element("contact", "userID", str(contact, "userID"), "firstName",
                        str(contact, "firstName"), "lastName", str(contact, "lastName")));
            }
            settings.add(element);
        }
        for (JsonElement group : mSettings.getAsJsonArray("resourceGroups")) {
            Element element = new Element("resourceGroup", "groupID", str(group, "groupID"), "name", str(group, "name"));
            for (JsonElement resource : group.getAsJsonObject().getAsJsonArray("resources")) {
                element.add(new Element("resource", "userID", str(resource, "userID"), "attendeeType",
                        str(resource, "attendeeType")).text(str(resource, "name")));
            }
            settings.add(element);
        }
        return settings;
    }

    /** The user's schedules from the first day up to the last, one calendar element per day. */
    private Element outline(String user, LocalDate first, LocalDate last) {
        Map<LocalDate, List<Schedule>> days = new TreeMap<>();
        for (Schedule schedule : mSchedules.values()) {
            LocalDate day = schedule.begin.toLocalDate();
            if (sees(user, schedule) && !day.isBefore(first) && day.isBefore(last)) {
                days.computeIfAbsent(day, d -> new ArrayList<>()).add(schedule);
            }
        }
        Element calendars = new Element("calendars", "timeZoneType", mSettings.get("timeZoneType").getAsString(),
                "reachedMax", false);
        for (Map.Entry<LocalDate, List<Schedule>> day : days.entrySet()) {
            day.getValue().sort((a, b) -> a.begin.compareTo(b.begin));
            Element calendar = new Element("calendar", "date", day.getKey().toString(), "more", false);
            for (Schedule schedule : day.getValue()) {
                calendar.add(element(user, schedule));
            }
            calendars.add(calendar);
        }
        return calendars;
    }

    private Reply register(String user, Form form) {
        Schedule schedule = new Schedule();
        schedule.organizer = user;
        schedule.registrationType = form.get("calendarRegistrationType");
        String error = fill(schedule, form);
        if (error != null) {
            return Reply.status(CODE_ERROR, error);
        }
        for (String[] kind : new String[][] { { "userID", "PERSON" }, { "resourceID", "RESOURCE" }, { "roomID", "ROOM" } }) {
            for (String id : form.getAll(kind[0])) {
                if (!mNames.containsKey(id)) {
                    return Reply.status(CODE_ERROR, "Unknown member " + id);
                }
                schedule.members.put(id, kind[1]);
            }
        }
        if (schedule.members.isEmpty()) {
            return Reply.status(CODE_ERROR, "A schedule needs a member.");
        }
        add(schedule);
        return Reply.status(Reply.OK, null);
    }

    private Reply update(String user, Form form) {
        Schedule schedule = visible(user, form.get("scheduleID"));
        if (schedule == null) {
            return notFound();
        }
        if (!schedule.organizer.equals(user)) {
            return Reply.status(CODE_ERROR, "Only the organizer may change the schedule.");
        }
        Schedule changed = new Schedule();
        String error = fill(changed, form);
        if (error != null) {
            return Reply.status(CODE_ERROR, error);
        }
        schedule.begin = changed.begin;
        schedule.end = changed.end;
        schedule.beginTimeZone = changed.beginTimeZone;
        schedule.endTimeZone = changed.endTimeZone;
        schedule.subject = changed.subject;
        schedule.place = changed.place;
        schedule.memo = changed.memo;
        schedule.editItems.putAll(changed.editItems);
        return Reply.xml(new Element("status").code(Reply.OK), updated(schedule));
    }

    private Reply remove(String user, Form form) {
        Schedule schedule = visible(user, form.get("scheduleID"));
        if (schedule == null) {
            return notFound();
        }
        if (!schedule.organizer.equals(user)) {
            return Reply.status(CODE_ERROR, "Only the organizer may remove the schedule.");
        }
        mSchedules.remove(schedule.id);
        return Reply.xml(new Element("status").code(Reply.OK), updated(schedule));
    }

    private Reply answer(String user, Form form) {
        Schedule schedule = visible(user, form.get("scheduleID"));
        if (schedule == null) {
            return notFound();
        }
        if (schedule.organizer.equals(user) || !schedule.members.containsKey(user)) {
            return Reply.status(CODE_ERROR, "Only an invited member may answer.");
        }
        String answer = form.get("answerState");
        for (JsonElement state : mSettings.getAsJsonArray("answerStates")) {
            if (str(state, "value").equals(answer)) {
                schedule.answers.put(user, answer);
                return ok(element(user, schedule));
            }
        }
        return Reply.status(CODE_ERROR, "Unknown answer " + answer);
    }

    /** Reads the posted times and texts into the schedule; the error, or null. */
    private String fill(Schedule schedule, Form form) {
        try {
            schedule.begin = LocalDateTime.parse(form.get("beginDate"), DATE_TIME);
            schedule.end = LocalDateTime.parse(form.get("endDate"), DATE_TIME);
        } catch (RuntimeException e) {
            return "The begin and end must be dates.";
        }
        schedule.beginTimeZone = form.get("beginTimeZone");
        schedule.endTimeZone = form.get("endTimeZone");
        if (!zoned(schedule.end, schedule.endTimeZone).isAfter(zoned(schedule.begin, schedule.beginTimeZone))) {
            return "The end must be after the begin.";
        }
        schedule.subject = form.get("subject");
        schedule.place = form.get("place");
        schedule.memo = form.get("memo");
        for (JsonElement item : mSettings.getAsJsonArray("editItems")) {
            String value = form.get("editItem." + str(item, "name"));
            if (value != null) {
                schedule.editItems.put(str(item, "name"), value);
            }
        }
        return null;
    }

    private static java.time.Instant zoned(LocalDateTime time, String zone) {
        return time.atZone(zone == null ? java.time.ZoneId.systemDefault() : java.time.ZoneId.of(zone)).toInstant();
    }

    private void add(Schedule schedule) {
        schedule.id = "S" + mNextId++;
        mSchedules.put(schedule.id, schedule);
    }

    private boolean sees(String user, Schedule schedule) {
        return schedule.organizer.equals(user) || schedule.members.containsKey(user);
    }

    private Schedule visible(String user, String id) {
        Schedule schedule = id == null ? null : mSchedules.get(id);
        return schedule != null && sees(user, schedule) ? schedule : null;
    }

    /** The schedule as the user sees it: an invitation from another user offers its answers. */
    private Element element(String user, Schedule schedule) {
        Element element = new Element("schedule", "scheduleID", schedule.id, "uneditable",
                !schedule.organizer.equals(user), "visible", true);
        element.add(new Element("begin", "timezone", schedule.beginTimeZone).text(DATE_TIME.format(schedule.begin)));
        element.add(new Element("end", "timezone", schedule.endTimeZone).text(DATE_TIME.format(schedule.end)));
        element.add("subject", schedule.subject).add("place", schedule.place).add("memo", schedule.memo);
        element.add(new Element("organizer", "userID", schedule.organizer).text(mNames.get(schedule.organizer)));
        Element editItems = new Element("editItems");
        for (JsonElement item : mSettings.getAsJsonArray("editItems")) {
            String value = schedule.editItems.get(str(item, "name"));
            for (JsonElement option : item.getAsJsonObject().getAsJsonArray("options")) {
                if (str(option, "value").equals(value)) {
                    editItems.add(new Element("editItem", "name", str(item, "name"), "displayName",
                            str(item, "displayName"), "displayPosition", str(item, "displayPosition"), "type",
                            str(item, "type"), "value", value).text(str(option, "text")));
                }
            }
        }
        element.add(editItems);
        Element members = new Element("members");
        for (Map.Entry<String, String> member : schedule.members.entrySet()) {
            members.add(new Element("member", "userID", member.getKey(), "attendeeType", member.getValue())
                    .text(mNames.get(member.getKey())));
        }
        element.add(members);
        if (!schedule.organizer.equals(user)) {
            Element answers = new Element("answerStates");
            for (JsonElement state : mSettings.getAsJsonArray("answerStates")) {
                answers.add(new Element("answerState", "value", str(state, "value")).text(str(state, "text")));
            }
            element.add(answers);
        }
        return element;
    }

    private static Element updated(Schedule schedule) {
        Element target = new Element("target").add("scheduleID", schedule.id)
                .add("begin", DATE_TIME.format(schedule.begin)).add("end", DATE_TIME.format(schedule.end));
        return new Element("updatedSchedules").add(new Element("schedule").add(target)
                .add(new Element("updatedItems").add("scheduleID", schedule.id)));
    }

    private static Reply ok(Element element) {
        return Reply.xml(new Element("status").code(Reply.OK), element);
    }

    private static Reply notFound() {
        return Reply.status(CODE_ERROR, "The schedule does not exist.");
    }

    private static String str(JsonElement object, String name) {
        return object.getAsJsonObject().get(name).getAsString();
    }
}
