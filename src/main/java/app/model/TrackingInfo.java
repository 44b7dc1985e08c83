package app.model;

public class TrackingInfo {

    public String eventId;

    public String eventName;
    public String eventParams;
}
