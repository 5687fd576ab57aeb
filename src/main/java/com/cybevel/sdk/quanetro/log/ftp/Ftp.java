package com.cybevel.sdk.quanetro.log.ftp;

import com.cybevel.sdk.quanetro.log.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class Ftp {
    private static final String TAG = "gps";

    public FTPClient mFTPClient = null;

    /**
     * Realiza la conexión al servidor FTP.
     */
    public boolean connect(String host, String username, String password, int port) {
        boolean result = false;
        try {
            mFTPClient = new FTPClient();
            mFTPClient.setAutodetectUTF8(true);
            // connecting to the host
            mFTPClient.connect(host, port);
            // now check the reply code, if positive mean connection success
            if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                // login using username & password
                result = mFTPClient.login(username, password);
                mFTPClient.enterLocalPassiveMode();
                mFTPClient.setFileType(2);
            }
        }
        catch (Exception e) {
            result = false;
            Log.d(TAG, "Error Ftp.connect: it's not es possible to connect to " + host + " Exception:" + e.getMessage());
        }
        if (!result && mFTPClient != null && mFTPClient.isConnected()) {
            try {
                mFTPClient.disconnect();
            }
            catch (Exception e) {
                Log.d(TAG, "Error Ftp.connect: fall\ufffd la desconexi\ufffdn del servidor FTP");
            }
        }
        return result;
    }

    /**
     * Desconecta del servidor.
     * @return true si no se produjo excepcion.
     *
     */
    public boolean disconnect() {
        boolean result = false;
        try {
            try {
                mFTPClient.logout();
            } finally {
                mFTPClient.disconnect();
            }
            result = true;
        }
        catch (Exception e) {
            Log.d(TAG, "Error Ftp.disconnect: fall\ufffd la desconexi\ufffdn del servidor FTP");
        }
        return result;
    }

    /**
     * Descarga un archivo del servidor a una ruta local.
     */
    public boolean download(String srcFilePath, String desFilePath) {
        boolean result = false;
        try {
            FileOutputStream desFileStream = new FileOutputStream(desFilePath);
            try {
                result = mFTPClient.retrieveFile(srcFilePath, desFileStream);
            } finally {
                desFileStream.close();
            }
        }
        catch (Exception e) {
            Log.d(TAG, "Error Ftp.download: no es posible realizar la descarga");
        }
        return result;
    }

    /**
     * Sube un archivo a un directorio en el servidor.
     */
    public boolean upload(String srcFilePath, String desFileName, String desDirectory) {
        boolean result = false;
        try {
            Log.d(TAG, "srcFilePath="+srcFilePath + " desFileName=" + desFileName + " desDirectory="+desDirectory);
            FileInputStream srcFileStream = new FileInputStream(srcFilePath);
            try {
                // Cambio al directorio seleccionado
                boolean bool = changeDirectory(desDirectory);
                if (bool) {
                    // Subida del archivo
                    result = mFTPClient.storeFile(desFileName, srcFileStream);
                }
            } finally {
                // cerrar el inputstream una vez finalizada la subida
                srcFileStream.close();
            }
        }catch (Exception e) {
            Log.d(TAG, "Error Ftp.upload: not possible to upload - Exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * Cambiar al directorio indicado donde realizar las operaciones de cargas, creación, etc.
     * @return true si el servidor aceptó el cambio de directorio.
     */
    public boolean changeDirectory(String desDirectory) {
        boolean result = false;
        try {
            result = mFTPClient.changeWorkingDirectory(desDirectory);
        }
        catch (Exception e) {
            Log.d(TAG, "Error Ftp.changeDirectory: no es posible cambiar al directorio "+desDirectory);
        }
        return result;
    }

    /**
     * Crea un nuevo directorio en la posicion actual.
     */
    public boolean makeDirectory(String dirName) {
        boolean result = false;
        try {
            result = mFTPClient.makeDirectory(dirName);
        }
        catch (Exception e) {
            Log.d(TAG, "Error Ftp.makeDirectory: no es posible crear el directorio "+ dirName);
        }
        return result;
    }

    public FTPFile[] printFilesList(String dirToList) {
        FTPFile[] result = null;
        try {
            result = mFTPClient.listFiles(dirToList);
            for (FTPFile file : result) {
                String details = file.getName();
                if (file.isFile()) {
                    Log.i(TAG, "Fichero : " + details );
                } else {
                    Log.i(TAG, "Directorio : " + details );
                }
            }
        }
        catch (Exception e) {
            result = null;
            Log.d(TAG, "Error printFilesList: no es posible listar el directorio");
        }
        return result;
    }

    /**
     *
     * @return nombre de directorio actual si la operacion fue exitosa, en caso contrario null.
     */
    public String getCurrentWorkingDirectory() {
        String workingDir = null;
        try {
            workingDir = mFTPClient.printWorkingDirectory();
        }
        catch (Exception e) {
            Log.d(TAG, "Error Ftp.getCurrentWorkingDirectory: no es posible obtener el directorio actual.");
        }
        return workingDir;
    }

}
