package appset.client;

import android.os.IInterface;

import appset.AppSetIdParcel;

import com.google.android.gms.common.api.Status;

/**
 * Client interface to handle callbacks for AppSetIds.
 */
public interface AppSetIdCallback
    extends IInterface
{
  /**
   * info may be null. AppSetResultCallback passes a null result on in that case.
   */
  void onResult(Status status, AppSetIdParcel info);
}
