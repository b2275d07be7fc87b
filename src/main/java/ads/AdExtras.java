package ads;

public abstract class AdExtras {

  public static final L0.d_2  csiExtra = new L0.d_2("additional_video_csi", 1L);
  /**
   * Lists every extra declared here, currently only csiExtra.
   */
  public static final L0.d_2[] extras = {csiExtra};

}
