/*
 * Builds the licensing object graph by hand from an Android Context. init creates one of each
 * repository and registers six of them through their static setInstance methods. It then builds a
 * LicensingManager, gathers everything into a Licensing via its builder, and finally calls
 * Licensing.initInstance. Order matters because provideLicensingManager fetches the tariff
 * repository from TariffRepositoryImpl.getInstance rather than taking it as an argument. The
 * use-case providers all take the same executor, post-execution thread and tariff repository, and
 * pass them to the constructor in that order.
 */
package com.cybevel.sdk.quanetro.licensing;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThread;
import com.cybevel.sdk.quanetro.internal.executor.PostExecutionThreadFactory;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutor;
import com.cybevel.sdk.quanetro.internal.executor.ThreadExecutorFactory;
import com.cybevel.sdk.quanetro.internal.core.data.repository.AccreditationRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.core.data.repository.ApkRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.core.data.repository.BluetoothRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.core.data.repository.ConfigFilesRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.core.data.repository.DeviceRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.core.data.repository.ParametersDataStoreRepository;
import com.cybevel.sdk.quanetro.internal.core.data.repository.TariffRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.core.data.repository.ZoningRepositoryImpl;
import com.cybevel.sdk.quanetro.internal.core.data.repository.datasource.parameters.ParametersDataStore;
import com.cybevel.sdk.quanetro.internal.core.data.repository.datasource.tariff.TariffFileStore;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.DeleteTariffFileUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.DownloadMeterTariffUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.DownloadPrechangesUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.GetTariffInfoUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.GetTariffMeterFileUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.PrechangeReplacer;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.AccreditationRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ApkRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.BluetoothRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ConfigFilesRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.DeviceRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ParametersRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.TariffRepository;
import com.cybevel.sdk.quanetro.internal.core.domain.repository.ZoningRepository;

public class LicensingModule {

	/**
	 * The context passed in reaches the parameters store, five of the repositories, the tariff
	 * file store and Licensing.initInstance.
	 */
	public static void init(Context context) {

		//******************** DATA LAYER ********************//
		ParametersDataStore parametersDataStoreFactory = provideParametersDataStoreFactory(context);
		// The parameters repository wraps the data store built on the line above, so the two calls
		// must stay in this order.
		ParametersRepository parametersRepository = provideParametersRepository(parametersDataStoreFactory);
		ConfigFilesRepository configFilesRepository = provideConfigFilesRepository(context);
		AccreditationRepository accreditationRepository = provideAccreditationRepository(context);
		// The Bluetooth and device repositories need no Context and are not registered through
		// setInstance; they reach the rest of the code only through the Licensing builder.
		BluetoothRepository bluetoothRepository = provideBluetoothRepository();
		ApkRepository apkRepository = provideApkRepository(context);
		ZoningRepository zoningRepository = provideZoningRepository(context);
		DeviceRepository deviceRepository = provideDeviceRepository();
		TariffRepository tariffRepository = provideTariffRepository(context);

		// Registers six of the eight repositories for static lookup; the tariff registration must
		// come before provideLicensingManager, which reads it back.
		ParametersDataStoreRepository.setInstance(parametersRepository);
		ConfigFilesRepositoryImpl.setInstance(configFilesRepository);
		AccreditationRepositoryImpl.setInstance(accreditationRepository);
		ApkRepositoryImpl.setInstance(apkRepository);
		ZoningRepositoryImpl.setInstance(zoningRepository);
		TariffRepositoryImpl.setInstance(tariffRepository);

		// The local tariffRepository is not handed to the Licensing builder, so the manager's use
		// cases get the tariff repository only through TariffRepositoryImpl.getInstance.
		LicensingManager licensingManager = provideLicensingManager();

		//******************** DOMAIN LAYER ********************//
		Licensing licensing = provideAppConfigManager(
				parametersRepository,
				configFilesRepository,
				accreditationRepository,
				bluetoothRepository,
				apkRepository,
				zoningRepository,
				deviceRepository,
				licensingManager
		);

		//******************** CORE ********************//
		Licensing.initInstance(licensing, context);
	}

	//******************** DATA LAYER ********************//

	private static ParametersDataStore provideParametersDataStoreFactory(Context context) {
		return new ParametersDataStore(context);
	}

	private static ParametersRepository provideParametersRepository(ParametersDataStore parametersDataStoreFactory) {
		return new ParametersDataStoreRepository(parametersDataStoreFactory);
	}

	private static ConfigFilesRepository provideConfigFilesRepository(Context context) {
		return new ConfigFilesRepositoryImpl(context);
	}

	private static AccreditationRepository provideAccreditationRepository(Context context) {
		return new AccreditationRepositoryImpl(context);
	}

	private static BluetoothRepository provideBluetoothRepository() {
		return new BluetoothRepositoryImpl();
	}

	private static ApkRepository provideApkRepository(Context context) {
		return new ApkRepositoryImpl(context);
	}

	private static ZoningRepository provideZoningRepository(Context context) {
		return new ZoningRepositoryImpl(context);
	}

	private static DeviceRepository provideDeviceRepository() {
		return new DeviceRepositoryImpl();
	}

	private static TariffRepository provideTariffRepository(Context context) {
		// Each tariff repository gets its own new TariffFileStore, built from the same context
		// that the repository receives.
		TariffFileStore tariffFileStore = new TariffFileStore(context);
		return new TariffRepositoryImpl(context, tariffFileStore);
	}

	//******************** DOMAIN LAYER ********************//

	private static ThreadExecutor provideThreadExecutor() {
		// The executor and the post-execution thread come from their factories' getInstance calls
		// rather than being constructed here.
		return ThreadExecutorFactory.getInstance();
	}

	private static PostExecutionThread providePostExecutionThread() {
		return PostExecutionThreadFactory.getInstance();
	}

	private static Licensing provideAppConfigManager(
			ParametersRepository parametersRepository,
			ConfigFilesRepository configFilesRepository,
			AccreditationRepository accreditationRepository,
			BluetoothRepository bluetoothRepository,
			ApkRepository apkRepository,
			ZoningRepository zoningRepository,
			DeviceRepository deviceRepository,
			LicensingManager licensingManager
	) {
		// Each of the eight collaborators goes to its own builder setter, and build() returns the
		// finished Licensing.
		return new Licensing.Builder()
				.setParametersRepo(parametersRepository)
				.setConfigFilesRepo(configFilesRepository)
				.setAccreditationRepo(accreditationRepository)
				.setBluetoothRepo(bluetoothRepository)
				.setApkRepo(apkRepository)
				.setZoningRepo(zoningRepository)
				.setDeviceRepo(deviceRepository)
				.setLicensingManager(licensingManager)
				.build();
	}

	//******************** USE CASES ********************//
	private static DownloadMeterTariffUseCase provideDownloadMeterTariffUseCase(ThreadExecutor threadExecutor,
																				PostExecutionThread postExecutionThread,
																				TariffRepository tariffRepository) {
		// All six use-case providers share this shape: the three shared dependencies go to the
		// constructor unchanged and in the same order.
		return new DownloadMeterTariffUseCase(threadExecutor, postExecutionThread, tariffRepository);
	}

	private static GetTariffMeterFileUseCase provideGetMeterTariffUseCase(ThreadExecutor threadExecutor,
																		  PostExecutionThread postExecutionThread,
																		  TariffRepository tariffRepository) {
		return new GetTariffMeterFileUseCase(threadExecutor, postExecutionThread, tariffRepository);
	}

	private static DeleteTariffFileUseCase provideDeleteMeterTariffUseCase(ThreadExecutor threadExecutor,
																			   PostExecutionThread postExecutionThread,
																			   TariffRepository tariffRepository) {
		return new DeleteTariffFileUseCase(threadExecutor, postExecutionThread, tariffRepository);
	}

	private static DownloadPrechangesUseCase provideDownloadPrechangesUseCase(ThreadExecutor threadExecutor,
																			  PostExecutionThread postExecutionThread,
																			  TariffRepository tariffRepository) {
		return new DownloadPrechangesUseCase(threadExecutor, postExecutionThread, tariffRepository);
	}

	private static PrechangeReplacer provideReplacePrechangesUseCase(ThreadExecutor threadExecutor,
																   PostExecutionThread postExecutionThread,
																   TariffRepository tariffRepository) {
		return new PrechangeReplacer(threadExecutor, postExecutionThread, tariffRepository);
	}

	private static GetTariffInfoUseCase provideGetTariffInfoUseCase(ThreadExecutor threadExecutor,
																	PostExecutionThread postExecutionThread,
																	TariffRepository tariffRepository) {
		return new GetTariffInfoUseCase(threadExecutor, postExecutionThread, tariffRepository);
	}

	/**
	 * This method is public, and each call returns a new LicensingManager with six newly
	 * constructed use cases.
	 */
	public static LicensingManager provideLicensingManager() {
		ThreadExecutor threadExecutor = provideThreadExecutor();
		PostExecutionThread postExecutionThread = providePostExecutionThread();
		// The repository is read from the static registry, so whatever setInstance last stored is
		// what all six use cases share.
		TariffRepository tariffRepository = TariffRepositoryImpl.getInstance();

		// All six use cases get the same executor, post-execution thread and repository, so
		// downloads, lookups, deletes and replacements all act on one tariff repository.
		DownloadMeterTariffUseCase downloadMeterTariffUseCase = provideDownloadMeterTariffUseCase(threadExecutor, postExecutionThread, tariffRepository);
		GetTariffMeterFileUseCase getTariffMeterFileUseCase = provideGetMeterTariffUseCase(threadExecutor, postExecutionThread, tariffRepository);
		DeleteTariffFileUseCase deleteTariffFileUseCase = provideDeleteMeterTariffUseCase(threadExecutor, postExecutionThread, tariffRepository);
		DownloadPrechangesUseCase downloadPrechangesUseCase = provideDownloadPrechangesUseCase(threadExecutor, postExecutionThread, tariffRepository);
		PrechangeReplacer prechangeReplacer = provideReplacePrechangesUseCase(threadExecutor, postExecutionThread, tariffRepository);
		GetTariffInfoUseCase getTariffInfoUseCase = provideGetTariffInfoUseCase(threadExecutor, postExecutionThread, tariffRepository);

		return new LicensingManager(
				downloadMeterTariffUseCase,
				getTariffMeterFileUseCase,
				deleteTariffFileUseCase,
				downloadPrechangesUseCase,
				prechangeReplacer,
				getTariffInfoUseCase
		);
	}
}
