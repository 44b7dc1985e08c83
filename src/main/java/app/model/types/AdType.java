/*
 * getType returns null here; the class is not final, so subclasses can override it.
 */
package app.model.types;

import java.io.Serializable;

public class AdType implements Serializable {

    public AdType() {

    }


    public String getType() {
        return null;
    }
}
