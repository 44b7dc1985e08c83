package app.model;

import java.io.Serializable;

/**
 * a empty model
 */
public class EmptyModel implements Serializable {

    public EmptyModel() {

    }

}
