/*
 * Rebuilds an AlertModel from bytes written by Java serialization, such as the output of
 * InlineAlert.toBytes or StoredAlert.toBytes. A read failure or a missing class is printed, and
 * the method then returns null instead of throwing.
 */
package eas.alert.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;

public abstract class AlertDeserializer {

    /**
     * If the bytes hold an object that is not an AlertModel, the cast throws ClassCastException,
     * and that exception is not among the caught types.
     */
    public static AlertModel deserialize(byte[] objectData) {
        ObjectInput in;
        ByteArrayInputStream bis = new ByteArrayInputStream(objectData);
        in = null;
        AlertModel alertModel = null;
        try {
            in = new ObjectInputStream(bis);
            alertModel = (AlertModel) in.readObject();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // in stays null when the ObjectInputStream constructor fails, for example on a bad
            // stream header, so only a stream that was actually opened gets closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return alertModel;
    }
}
