/*
 * Alert that keeps its AlertMessage in a field of the object itself, so loadAlert needs no storage
 * and no presets. Its title, its flags and an optional RecordCommand are set through setters.
 * toBytes writes the whole object with Java serialization, and AlertDeserializer can read the
 * result back.
 */
package eas.alert.model;

import android.content.Context;
import android.util.DisplayMetrics;

import com.symerel.eassimulator.alert.AlertMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class InlineAlert implements AlertModel, Serializable {

    private static final long serialVersionUID = 233355111201751913L;
    /**
     * This field is public and has no setter, so callers assign it directly. If it is left null,
     * loadAlert returns an empty AlertMessage instead.
     */
    public AlertMessage easAlertToPlay;
    private String title;
    /**
     * This starts false, whereas in StoredAlert it starts true, so an inline alert counts as a
     * default alert only after setDefaultAlert(true).
     */
    private boolean isDefaultAlert = false;
    private boolean isDemo;
    private boolean isLimited;
    private RecordCommand recordEASAlertCommand;

    @Override
    public AlertMessage loadAlert(Context context, DisplayMetrics dm) {
        // The Context and DisplayMetrics are not used. A null field yields a new AlertMessage from
        // its no-argument constructor, so this method never returns null.
        if (easAlertToPlay != null)
            return easAlertToPlay;
        else
            return new AlertMessage();
    }

    @Override
    public RecordCommand getRecordCommand() {
        return this.recordEASAlertCommand;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDefaultAlert(boolean isDefaultAlert) {
        this.isDefaultAlert = isDefaultAlert;
    }

    public void setDemo(boolean demo) {
        this.isDemo = demo;
    }

    public void setLimited(boolean limited) {
        this.isLimited = limited;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public byte[] toBytes() {
        byte[] alertBytes = null;
        ObjectOutputStream oos;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // writeObject(this) writes every non-transient field, including easAlertToPlay and
            // recordEASAlertCommand. If writing fails, the exception is printed and the method
            // returns null, so callers must handle a null array.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            oos.flush();
            alertBytes = baos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return alertBytes;
    }

    @Override
    public boolean isDefaultAlert() {
        return isDefaultAlert;
    }

    @Override
    public boolean isDemo() {
        return isDemo;
    }


    @Override
    public void setRecordCommand(RecordCommand cmd) {
        this.recordEASAlertCommand = cmd;
    }

    @Override
    public boolean isLimited() {
        return this.isLimited;
    }
}
