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

    public static int countSavedFiles(Context context)
    {
        File afile[] = context.getFilesDir().listFiles();
        if(afile == null)
            return 0;
        else
            return afile.length;
    }

    public static void deleteFile(Context context, String s)
    {
        File file = context.getFilesDir();
        if(file.exists())
        {
            File file1 = new File(file, s);
            if(file1.exists())
                file1.delete();
        }
    }

    public static boolean exportSavedFile(Activity activity, String s, Uri uri)
    {
        if(s == null || s.length() == 0)
            return false;
        try(InputStream inputstream = activity.openFileInput(s))
        {
            AlertMessage alertmessage = (AlertMessage)(new ObjectInputStream(inputstream)).readObject();
            try(OutputStream outputstream = activity.getContentResolver().openOutputStream(uri))
            {
                ObjectOutputStream objectoutputstream = new ObjectOutputStream(outputstream);
                objectoutputstream.writeObject(alertmessage);
                objectoutputstream.close();
            }
            Toast.makeText(activity, activity.getResources().getString(StringIds.export_success), 1).show();
            return true;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            Toast.makeText(activity, StringIds.export_error, 1).show();
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            classnotfoundexception.printStackTrace();
            Toast.makeText(activity, StringIds.export_error, 1).show();
        }
        return false;
    }

    public static boolean exportToDownloads(Activity activity, String s)
        throws IOException
    {
        ContentResolver contentresolver = activity.getContentResolver();
        OutputStream outputstream = null;
        Uri uri = null;
        try
        {
            AlertMessage alertmessage;
            try(FileInputStream fileinputstream = activity.openFileInput(s))
            {
                alertmessage = (AlertMessage)(new ObjectInputStream(fileinputstream)).readObject();
            }
            String s1 = Environment.DIRECTORY_DOWNLOADS;
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("_display_name", (new StringBuilder()).append(alertmessage.getTitle()).append(".easSimulation").toString());
            contentvalues.put("mime_type", "application/octet-stream");
            contentvalues.put("relative_path", s1);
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
            Toast.makeText(activity, StringIds.export_error, 1).show();
            return false;
        }
        finally
        {
            if(outputstream != null)
                outputstream.close();
        }
        Toast.makeText(activity, activity.getResources().getString(StringIds.saved_to_downloads), 1).show();
        return true;
    }

    public static boolean fileExists(Context context, String s)
    {
        return (new File(context.getFilesDir(), s)).exists();
    }

    public static AlertMessage loadSimulation(Context context, String s)
        throws IOException, ClassNotFoundException
    {
        try(FileInputStream fileinputstream = context.openFileInput(s))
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
                    String s = objectstreamclass.getName();
                    if(!s.startsWith("com.symerel.eassimulator.alert.") && !s.equals("java.util.ArrayList") && !s.equals("[B"))
                        throw new InvalidClassException(s, "not part of a saved alert");
                    return super.resolveClass(objectstreamclass);
                }
            }).readObject();
        }
        catch(IOException | ClassNotFoundException exception)
        {
            if(exception instanceof FileNotFoundException)
                Toast.makeText(activity, StringIds.file_not_found, 1).show();
            exception.printStackTrace();
            return null;
        }
    }

    public static String sanitizeFileName(String s)
    {
        return s.replace('/', '_').replace('\\', '_');
    }

    public static String sanitizeNameField(Context context, EditText edittext, TextWatcher textwatcher)
    {
        String s = edittext.getText().toString();
        if(s.contains("/") || s.contains("\\"))
        {
            Toast.makeText(context, context.getResources().getString(StringIds.invalid_name_characters), 1).show();
            s = sanitizeFileName(s);
            // Detach the watcher so the corrected text does not trigger it again
            edittext.removeTextChangedListener(textwatcher);
            edittext.setText(s);
            edittext.addTextChangedListener(textwatcher);
        }
        return s;
    }

    public static boolean saveSimulation(Context context, AlertMessage alertmessage, String s)
    {
        if(s == null || s.length() == 0)
            s = context.getResources().getString(StringIds.simulation_saved);
        try
        {
            FileOutputStream fileoutputstream = context.openFileOutput(sanitizeFileName(alertmessage.getTitle()), 0);
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(fileoutputstream);
            objectoutputstream.writeObject(alertmessage);
            objectoutputstream.close();
            Toast.makeText(context, s, 1).show();
            return true;
        }
        catch(IOException ioexception)
        {
            Toast.makeText(context, context.getResources().getString(StringIds.save_error), 1).show();
            ioexception.printStackTrace();
        }
        catch(IllegalArgumentException illegalargumentexception)
        {
            Toast.makeText(context, context.getResources().getString(StringIds.invalid_file_name), 1).show();
            illegalargumentexception.printStackTrace();
        }
        return false;
    }
}
