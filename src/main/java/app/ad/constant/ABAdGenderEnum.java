/*
 * Gender values for ad targeting, each carrying the integer 1 or 2 that getGender returns.
 */
package app.ad.constant;

/**
 * The user's gender for ad targeting (ABAdSDKManager.setGender).
 */
public enum ABAdGenderEnum {
    ABAdGenderMale(1),
    ABAdGenderFemale(2);

    private final int gender;

    ABAdGenderEnum(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
