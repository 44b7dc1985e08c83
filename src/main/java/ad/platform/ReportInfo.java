package ad.platform;

public class ReportInfo {
    public String unionId;

    public String slotId;

    public int ratio;

    public int width;

    public int height;

    public int position;

    public int duration;
}
