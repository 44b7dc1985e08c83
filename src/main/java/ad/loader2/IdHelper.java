package ad.loader2;

public class IdHelper {
}
