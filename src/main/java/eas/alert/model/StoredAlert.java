/*
 * Alert that stores only a name and resolves its AlertMessage each time loadAlert runs. A default
 * alert is built by AlertPresets from that name. Any other alert is read, by Java deserialization,
 * from an app-private file with that name. toBytes serializes only the name, title, flags and
 * optional RecordCommand, never a message, and AlertDeserializer can read those bytes back.
 */
package eas.alert.model;

import android.content.Context;
import android.util.DisplayMetrics;

import com.symerel.eassimulator.alert.AlertMessage;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.alert.presets.AlertPresets;

public class StoredAlert implements AlertModel, Serializable {

    private static final long serialVersionUID = 933355113201751913L;
    /**
     * This name is set through setFileName. It is used either as the preset name for AlertPresets
     * or as the file name for Context.openFileInput, depending on isDefaultAlert.
     */
    private String easAlertToPlayName;
    /**
     * This starts true, so a new StoredAlert is treated as a preset until setDefaultAlert(false)
     * marks its name as a saved file.
     */
    private boolean isDefaultAlert = true;
    private String title;
    private boolean isDemo;
    private boolean isLimited;
    private RecordCommand recordEASAlertCommand;

    @Override
    public AlertMessage loadAlert(Context context, DisplayMetrics dm) {
        if (this.isDefaultAlert) {
            // Preset alerts skip the file lookup entirely. The one stored name fills both name
            // arguments of buildAlert.
            return AlertPresets.buildAlert(context, this.easAlertToPlayName, this.easAlertToPlayName, dm);
        }
        // openFileInput reads from the app's private files directory. A missing file raises
        // FileNotFoundException, which is caught below.
        try (FileInputStream fis = context.openFileInput(this.easAlertToPlayName)) {
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The file must start with a serialized AlertMessage. Any other object makes the cast
            // throw ClassCastException, which is not caught here.
            AlertMessage easAlertToPlay = (AlertMessage) ois.readObject();
            fis.close();
            ois.close();
            return easAlertToPlay;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        // This line is reached after any caught failure, so a missing or unreadable file yields an
        // empty AlertMessage, never null.
        return new AlertMessage();
    }

    @Override
    public RecordCommand getRecordCommand() {
        return this.recordEASAlertCommand;
    }

    public void setFileName(String fileName) {
        this.easAlertToPlayName = fileName;
    }

    public void setDefaultAlert(boolean isDefaultAlert) {
        this.isDefaultAlert = isDefaultAlert;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isDemo() {
        return this.isDemo;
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
            oos = new ObjectOutputStream(baos);
            // As in InlineAlert, writeObject(this) writes all non-transient fields, and an
            // IOException leaves alertBytes null, so null is returned.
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
        return this.isDefaultAlert;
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
