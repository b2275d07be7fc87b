/*
 * Contract for the alert types. Each is serializable, can produce its AlertMessage on demand,
 * exposes a title and default, demo and limited flags, carries an optional RecordCommand, and can
 * serialize itself to bytes.
 */
package eas.alert.model;

import android.content.Context;
import android.util.DisplayMetrics;

import com.symerel.eassimulator.alert.AlertMessage;

import java.io.Serializable;

public interface AlertModel extends Serializable {

    AlertMessage loadAlert(Context context, DisplayMetrics dm);

    String getTitle();

    byte[] toBytes();

    boolean isDefaultAlert();

    boolean isDemo();

    RecordCommand getRecordCommand();

    void setRecordCommand(RecordCommand command);

    boolean isLimited();
}
