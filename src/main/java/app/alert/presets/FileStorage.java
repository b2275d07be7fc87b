/*
 * Stores AlertMessage objects with Java serialization in the app's private files directory, one
 * file per alert, named by its sanitized title. saveSimulation writes them and loadSimulation
 * reads them, while countSavedFiles, fileExists and deleteFile work on the same directory.
 * exportSavedFile and exportToDownloads read a saved file and write a fresh serialization to a
 * document URI or to a new MediaStore Downloads entry. openFilePicker starts a document picker,
 * and the activity's result handler passes the returned URI to readSimulationFromUri, which
 * deserializes only the listed classes.
 */
package app.alert.presets;

import SoundResources.StringIds;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.symerel.eassimulator.alert.AlertMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;

public abstract class FileStorage
{

    public FileStorage()
    {
    }

    /**
     * Counts every entry in the files directory, not just saved alerts; a null listing gives 0.
     */
    public static int countSavedFiles(Context context)
    {
        File files[] = context.getFilesDir().listFiles();
        if(files == null)
            return 0;
        else
            return files.length;
    }

    /**
     * A missing directory or file is silently ignored.
     */
    public static void deleteFile(Context context, String fileName)
    {
        File filesDir = context.getFilesDir();
        if(filesDir.exists())
        {
            File file = new File(filesDir, fileName);
            if(file.exists())
                file.delete();
        }
    }

    public static boolean exportSavedFile(Activity activity, String fileName, Uri uri)
    {
        // A null or empty name returns false without showing any toast.
        if(fileName == null || fileName.length() == 0)
            return false;
        try(InputStream inputstream = activity.openFileInput(fileName))
        {
            // The private file is read in full before the target stream is opened, so a corrupt
            // source fails before anything is written to the URI.
            AlertMessage alertmessage = (AlertMessage)(new ObjectInputStream(inputstream)).readObject();
            try(OutputStream outputstream = activity.getContentResolver().openOutputStream(uri))
            {
                ObjectOutputStream objectoutputstream = new ObjectOutputStream(outputstream);
                objectoutputstream.writeObject(alertmessage);
                // Closing the object stream flushes its buffered bytes; the enclosing try then
                // closes the underlying stream.
                objectoutputstream.close();
            }
            Toast.makeText(activity, activity.getResources().getString(StringIds.export_success), Toast.LENGTH_LONG).show();
            return true;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            // This Toast overload takes the string resource id directly.
            Toast.makeText(activity, StringIds.export_error, Toast.LENGTH_LONG).show();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            classnotfoundexception.printStackTrace();
            Toast.makeText(activity, StringIds.export_error, Toast.LENGTH_LONG).show();
        }
        return false;
    }

    /**
     * Reads the saved alert, inserts a Downloads record named after its title, then streams the
     * serialized object into it. Read and write failures return false after a toast; only the
     * close in the finally block can throw IOException out of this method.
     */
    public static boolean exportToDownloads(Activity activity, String fileName)
        throws IOException
    {
        ContentResolver contentresolver = activity.getContentResolver();
        OutputStream outputstream = null;
        Uri uri = null;
        try
        {
            AlertMessage alertmessage;
            try(FileInputStream fileinputstream = activity.openFileInput(fileName))
            {
                alertmessage = (AlertMessage)(new ObjectInputStream(fileinputstream)).readObject();
            }
            ContentValues contentvalues = new ContentValues();
            // A title of "Drill", for example, gives the display name "Drill.easSimulation".
            contentvalues.put("_display_name", (new StringBuilder()).append(alertmessage.getTitle()).append(".easSimulation").toString());
            contentvalues.put("mime_type", "application/octet-stream");
            contentvalues.put("relative_path", Environment.DIRECTORY_DOWNLOADS);
            // The record exists before any bytes are written, which is why the catch below has to
            // delete it when a later step fails.
            uri = contentresolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentvalues);
            if(uri == null)
                throw new IOException("Failed to create new MediaStore record.");
            outputstream = contentresolver.openOutputStream(uri);
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(outputstream);
            objectoutputstream.writeObject(alertmessage);
            objectoutputstream.close();
            if(outputstream == null)
                throw new IOException("Failed to get output stream.");
        }
        catch(IOException | ClassNotFoundException exception)
        {
            // Drop the half-written download entry
            if(uri != null)
                contentresolver.delete(uri, null, null);
            Toast.makeText(activity, StringIds.export_error, Toast.LENGTH_LONG).show();
            return false;
        }
        finally
        {
            if(outputstream != null)
                outputstream.close();
        }
        Toast.makeText(activity, activity.getResources().getString(StringIds.saved_to_downloads), Toast.LENGTH_LONG).show();
        return true;
    }

    public static boolean fileExists(Context context, String fileName)
    {
        return (new File(context.getFilesDir(), fileName)).exists();
    }

    /**
     * Unlike the other readers, this passes IOException and ClassNotFoundException to the caller
     * instead of showing a toast. fileName must be the sanitized name that saveSimulation used.
     */
    public static AlertMessage loadSimulation(Context context, String fileName)
        throws IOException, ClassNotFoundException
    {
        try(FileInputStream fileinputstream = context.openFileInput(fileName))
        {
            ObjectInputStream objectinputstream = new ObjectInputStream(fileinputstream);
            AlertMessage alertmessage = (AlertMessage)objectinputstream.readObject();
            objectinputstream.close();
            return alertmessage;
        }
    }

    public static void openFilePicker(Activity activity)
    {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("application/octet-stream");
        // 4892 is the request code that the activity's onActivityResult must match to pick up the
        // chosen URI.
        activity.startActivityForResult(intent, 4892);
    }

    public static AlertMessage readSimulationFromUri(Activity activity, Uri uri)
    {
        try(InputStream inputstream = activity.getContentResolver().openInputStream(uri))
        {
            // A picked file comes from outside the app: only the classes of a saved alert may be read from it
            return (AlertMessage)(new ObjectInputStream(inputstream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass objectstreamclass)
                    throws IOException, ClassNotFoundException
                {
                    String className = objectstreamclass.getName();
                    // The allowed names are classes under the alert package plus
                    // java.util.ArrayList and "[B". If AlertMessage gains a field of any other
                    // serializable type, imports fail with InvalidClassException and return null.
                    if(!className.startsWith("com.symerel.eassimulator.alert.") && !className.equals("java.util.ArrayList") && !className.equals("[B"))
                        throw new InvalidClassException(className, "not part of a saved alert");
                    return super.resolveClass(objectstreamclass);
                }
            }).readObject();
        }
        catch(IOException | ClassNotFoundException exception)
        {
            // Only a missing file gets a message for the user; other read or filter failures just
            // log and return null.
            if(exception instanceof FileNotFoundException)
                Toast.makeText(activity, StringIds.file_not_found, Toast.LENGTH_LONG).show();
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces both path separators, so "A/B\C" becomes "A_B_C"; a null name throws
     * NullPointerException.
     */
    public static String sanitizeFileName(String name)
    {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Returns the field's text. When the text held a separator, it is cleaned, written back to the
     * field and a toast is shown, so the returned value always matches the field.
     */
    public static String sanitizeNameField(Context context, EditText edittext, TextWatcher textwatcher)
    {
        String name = edittext.getText().toString();
        if(name.contains("/") || name.contains("\\"))
        {
            Toast.makeText(context, context.getResources().getString(StringIds.invalid_name_characters), Toast.LENGTH_LONG).show();
            name = sanitizeFileName(name);
            // Detach the watcher so the corrected text does not trigger it again
            edittext.removeTextChangedListener(textwatcher);
            edittext.setText(name);
            edittext.addTextChangedListener(textwatcher);
        }
        return name;
    }

    /**
     * A null or empty successMessage falls back to the default saved string. The file name is the
     * sanitized title, so a title with a separator is saved under a different name, and an
     * existing file with that name is replaced.
     */
    public static boolean saveSimulation(Context context, AlertMessage alertmessage, String successMessage)
    {
        if(successMessage == null || successMessage.length() == 0)
            successMessage = context.getResources().getString(StringIds.simulation_saved);
        try
        {
            FileOutputStream fileoutputstream = context.openFileOutput(sanitizeFileName(alertmessage.getTitle()), Context.MODE_PRIVATE);
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(fileoutputstream);
            objectoutputstream.writeObject(alertmessage);
            objectoutputstream.close();
            Toast.makeText(context, successMessage, Toast.LENGTH_LONG).show();
            return true;
        }
        catch(IOException ioexception)
        {
            Toast.makeText(context, context.getResources().getString(StringIds.save_error), Toast.LENGTH_LONG).show();
            ioexception.printStackTrace();
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            // openFileOutput reports a name it cannot use as IllegalArgumentException, which is
            // shown as an invalid-name message rather than a save error.
            Toast.makeText(context, context.getResources().getString(StringIds.invalid_file_name), Toast.LENGTH_LONG).show();
            illegalargumentexception.printStackTrace();
        }
        return false;
    }
}
