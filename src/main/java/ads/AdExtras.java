/*
 * Publishes a single Play services Feature, additional_video_csi at version 1, through the extras
 * array.
 */
package ads;

import com.google.android.gms.common.Feature;

public abstract class AdExtras {

  public static final Feature  csiExtra = new Feature("additional_video_csi", 1L);
  public static final Feature[] extras = {csiExtra};

}
