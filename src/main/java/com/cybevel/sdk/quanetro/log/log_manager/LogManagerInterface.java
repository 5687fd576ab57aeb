package com.cybevel.sdk.quanetro.log.log_manager;

import java.io.File;
import java.util.List;

public interface LogManagerInterface {
    /**
     * Enviar archivos informados en forma de listado.
     * @param fileList Lista de archivos a enviar.
     */
    void sendFiles(List<File> fileList);

    /**
     * Enviar todos los logs (ya sea mail o ftp).
     */
    void sendAllLogs();

    /**
     *
     * @param filter Indica el filtro de logs (fecha, aplicación o log de biblioteca).
     * Compatible filters:
     * 1. Date (in 'MMddyyyy' format)
     * 2. 'taxitd' (Quanetro sdk + app logs)
     * 3. 'soft' (SoftMeter logs)
     * 4. 'victory' (Victory library logs)
     */
    void sendFilteredLogs(String filter);

    void sendText(String message);
}
