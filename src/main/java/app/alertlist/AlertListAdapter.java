/*
 * Backs a list of alert rows, each a HashMap read by the keys FileName, Title, Description, Type
 * and, for defaults, Permission, with a parallel list of Boolean flags that decide whether each
 * row's details panel shows. getView binds a row and wires its four buttons to per-position
 * actions: copy a preset into the editor, load a stored simulation into the editor, launch the
 * player, or open the recorder. alerts and selected must stay index-aligned, so removal goes
 * through removeItem and selection through toggleSelected.
 */
package app.alertlist;

import app.ui.BaseEasAlertActivity;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import eas.alert.model.StoredAlert;

import app.alert.presets.AppUsageHelper;
import app.alert.presets.AlertPresets;
import app.alert.presets.FileStorage;

import SoundResources.AlertType;
import SoundResources.LayoutIds;
import SoundResources.ResBool;
import SoundResources.ResId;

import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.gui.editEASAlert.EditEASAlertActivity;
import com.symerel.eassimulator.gui.recording.RecordVideoFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Converts alert data into displayable views in a {@link BaseEasAlertActivity}.
 */
public class AlertListAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private ArrayList alerts;
  private ArrayList selected = new ArrayList();
  /*True if the recorder is shown as a dialog instead of being added to the content view*/
  private boolean useDialog = false;
  private BaseEasAlertActivity activity;

  /**
   * Constructs an AlertListAdapter that can inflate views out of {@link BaseEasAlertActivity}.
   */
  public AlertListAdapter(BaseEasAlertActivity activity, ArrayList alerts){
    this.activity = activity;
    this.alerts = alerts;

    // One false per alert, so every row starts collapsed and selected.get(position) is valid for
    // each alert present at construction.
    this.selected = new ArrayList(alerts.size());

    for (int i = 0; i < alerts.size(); i++) {
      selected.add(false);
    }

    inflater = LayoutInflater.from(activity);
    // Read once here; showRecorder branches on it for every later recording.
    useDialog = activity.getResources().getBoolean(ResBool.USE_DIALOGS);
  }

  /**
   * Builds the config used by the player and recorder; for example Type "Custom" on the free
   * edition gives limited true, while "Default" gives isDefault true and limited false.
   */
  private StoredAlert createConfig(int position) {
    String filename = (String) ((HashMap) getItem(position)).get("FileName");
    String type = (String) ((HashMap) alerts.get(position)).get("Type");
    boolean isDefault = type.equals("Default");
    boolean limited = type.equals("Custom") && AppUsageHelper.isFreeEdition(activity);

    StoredAlert config = new StoredAlert();
    config.setTitle(filename);
    config.setFileName(filename);
    config.setDefaultAlert(isDefault);
    config.setDemo(false);
    config.setLimited(limited);
    return config;
  }

  /**
   * Rebuilds a preset AlertMessage for the current display metrics and opens the editor with the
   * isImportingOrCopying extra set to true, unlike editAlert, which sends only the alert.
   */
  private void copyAndEdit(int position, View view) {
    HashMap item = (HashMap) getItem(position);

    String filename = (String) item.get("FileName");
    String title = (String) item.get("Title");
    String desc = (String) item.get("Description");

    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

    AlertMessage alert = AlertPresets.buildAlert(activity, filename, title, dm);
    alert.setDescription(desc);

    Intent intent = new Intent(activity, EditEASAlertActivity.class);
    intent.putExtra("EASAlert", alert);
    intent.putExtra("EditEASAlertActivity.isImportingOrCopying", true);

    activity.startActivity(intent);
  }

  /**
   * Loads the stored simulation of the item and opens it in the editor.
   */
  private void editAlert(int position, View view) {

    // FileName is the key handed to FileStorage.loadSimulation.
    String sid = (String) ((HashMap) getItem(position)).get("FileName");

    //Load an AlertMessage object
    try {
      AlertMessage alert = FileStorage.loadSimulation(activity, sid);

      Intent intent = new Intent(activity, EditEASAlertActivity.class);
      intent.putExtra("EASAlert", alert);
      activity.startActivity(intent);

    } catch (IOException e) {
      // On either load failure the stack trace is printed and no editor opens.
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }

  private void useConfig(int position, View view) {
    StoredAlert config = createConfig(position);
    // Unlike showRecorder, which keeps createConfig's limited value, the player always receives
    // limited false.
    config.setLimited(false);
    activity.launchPlayer(config);
  }

  private void recordAlert(int position, View view) {
    showRecorder(position);
  }

  /**
   * Removes from both lists at once so they stay index-aligned; no change notification is sent
   * here.
   */
  public void removeItem(int position) {
      alerts.remove(position);
      selected.remove(position);
  }

  @Override
  public int getCount() {
      return alerts.size();
  }

  @Override
  public Object getItem(int position) {
      return alerts.get(position);
  }

  @Override
  public long getItemId(int position) {
      // The id is the row index, so it shifts after removeItem removes an earlier row.
      return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    //Inflate views as needed

    ViewHolder holder = null;

    // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a new row is
    // inflated.
    if (view == null) {

      view = inflater.inflate(LayoutIds.ALERT_ITEM, null);

      holder = new ViewHolder();
      holder.title = view.findViewById(ResId.TITLE);
      holder.description = view.findViewById(ResId.DESCRIPTION);
      holder.icon = view.findViewById(ResId.ICON);
      holder.detailsPanel = view.findViewById(ResId.alertDetails);

      //add some buttons
      holder.editButton = view.findViewById(ResId.EDIT_BUTTON);
      holder.copyButton = view.findViewById(ResId.COPY_BUTTON);
      holder.useButton = view.findViewById(ResId.USE_BUTTON);
      holder.recordButton = view.findViewById(ResId.RECORD_BUTTON);

      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }

    //Set the values
    holder.title.setText((CharSequence) ((HashMap) alerts.get(position)).get("Title"));
    holder.title.setSelected(true);

    holder.description.setSelected(true);
    holder.description.setText((CharSequence) ((HashMap) alerts.get(position)).get("Description"));

    String type;
    try {
      // Any Type other than Custom or Default leaves icon and button visibility as the recycled
      // row had them, and any exception in this block is swallowed the same way.
      type = (String) ((HashMap) alerts.get(position)).get("Type");


      if ("Custom".equals(type)) {
        holder.icon.setImageDrawable(activity.getResources().getDrawable(AlertType.CUSTOM_ICON));
        holder.editButton.setVisibility(View.VISIBLE);
        holder.copyButton.setVisibility(View.GONE);

      } else if ("Default".equals(type)) {
        holder.editButton.setVisibility(View.GONE);
        holder.copyButton.setVisibility(View.VISIBLE);

        String permission = (String) ((HashMap) alerts.get(position)).get("Permission");
        // Only a Permission of exactly "NO" picks the no-permission icon; a missing or other value
        // gives the default icon.
        if ("NO".equals(permission)) {
          holder.icon.setImageDrawable(activity.getResources().getDrawable(AlertType.NO_PERMISSION_ICON));
        } else {
          holder.icon.setImageDrawable(activity.getResources().getDrawable(AlertType.DEFAULT_ICON));
        }
      }
    } catch (Exception e){ }

    //Select
    if ((Boolean) selected.get(position))
      holder.detailsPanel.setVisibility(View.VISIBLE);
    else
      holder.detailsPanel.setVisibility(View.GONE);

    // Listeners are reassigned on every bind because a recycled row may have served another
    // position; each lambda captures this call's position.
    holder.copyButton.setOnClickListener((button) -> { copyAndEdit(position, button); });

    holder.editButton.setOnClickListener((button) -> { editAlert(position, button); });

    holder.useButton.setOnClickListener((button) -> { useConfig(position, button); });

    holder.recordButton.setOnClickListener((button) -> { recordAlert(position, button); });

    return view;
  }

  /**
   * With useDialog true the recorder is shown as a dialog; otherwise it is added over
   * android.R.id.content and put on the back stack, so popping the stack removes it.
   */
  public void showRecorder(int position){
    StoredAlert config = createConfig(position);

    FragmentManager fm = activity.getSupportFragmentManager();

    DialogFragment recorder = new RecordVideoFragment(config);

    if (useDialog)
      recorder.show(fm, RecordVideoFragment.TAG);
    else {
      FragmentTransaction ft = fm.beginTransaction();
      ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

      ft.add(android.R.id.content, recorder).addToBackStack(RecordVideoFragment.TAG).commit();
    }
  }

  //Toggles the selection state of the item at the given position
  public void toggleSelected(int position) {
    // getView reads this flag on the next bind to show or hide the row's details panel.
    selected.set(position, !(Boolean) selected.get(position));
  }

  /**
   * Holds the row's child views, stored as the row's tag, so rebinding skips the lookups.
   */
  static class ViewHolder {
    TextView title;
    TextView description;
    ImageView icon;
    View detailsPanel;
    Button editButton;
    Button copyButton;
    Button useButton;
    Button recordButton;
  }
}
