// Part of the EC2 stand-in server (see README.md, "Stand-ins"): conversion tasks (disk image imports) and export tasks.
package ec2standin;

import com.amazonaws.services.ec2.model.CancelConversionTaskRequest;
import com.amazonaws.services.ec2.model.CancelExportTaskRequest;
import com.amazonaws.services.ec2.model.ConversionTask;
import com.amazonaws.services.ec2.model.CreateInstanceExportTaskRequest;
import com.amazonaws.services.ec2.model.CreateInstanceExportTaskResult;
import com.amazonaws.services.ec2.model.DescribeConversionTasksRequest;
import com.amazonaws.services.ec2.model.DescribeConversionTasksResult;
import com.amazonaws.services.ec2.model.DescribeExportTasksRequest;
import com.amazonaws.services.ec2.model.DescribeExportTasksResult;
import com.amazonaws.services.ec2.model.DiskImage;
import com.amazonaws.services.ec2.model.DiskImageDescription;
import com.amazonaws.services.ec2.model.DiskImageDetail;
import com.amazonaws.services.ec2.model.DiskImageVolumeDescription;
import com.amazonaws.services.ec2.model.ExportTask;
import com.amazonaws.services.ec2.model.ExportToS3Task;
import com.amazonaws.services.ec2.model.ExportToS3TaskSpecification;
import com.amazonaws.services.ec2.model.ImportInstanceRequest;
import com.amazonaws.services.ec2.model.ImportInstanceResult;
import com.amazonaws.services.ec2.model.ImportInstanceTaskDetails;
import com.amazonaws.services.ec2.model.ImportInstanceVolumeDetailItem;
import com.amazonaws.services.ec2.model.ImportVolumeRequest;
import com.amazonaws.services.ec2.model.ImportVolumeResult;
import com.amazonaws.services.ec2.model.ImportVolumeTaskDetails;
import com.amazonaws.services.ec2.model.InstanceExportDetails;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A conversion task stays active, waiting for its disk image, until it is cancelled; an export
 * task stays active until it is cancelled. Both keep what they were created with.
 */
public class ConversionTaskOperations {
    private final State state;
    private final Map<String, ConversionTask> conversionTasks = new LinkedHashMap<String, ConversionTask>();
    private final Map<String, ExportTask> exportTasks = new LinkedHashMap<String, ExportTask>();

    ConversionTaskOperations(State state) {
        this.state = state;
    }

    public ImportVolumeResult importVolume(ImportVolumeRequest request) {
        state.zone(request.getAvailabilityZone());
        DiskImageDescription image = image(request.getImage());
        ConversionTask task = newConversionTask("import-vol").withImportVolume(new ImportVolumeTaskDetails()
                .withAvailabilityZone(request.getAvailabilityZone()).withDescription(request.getDescription())
                .withBytesConverted(0L).withImage(image)
                .withVolume(new DiskImageVolumeDescription().withSize(request.getVolume().getSize())));
        return new ImportVolumeResult().withConversionTask(task);
    }

    /** The instance's zone is the one its placement names, if any. */
    public ImportInstanceResult importInstance(ImportInstanceRequest request) {
        String zone = null;
        if (request.getLaunchSpecification() != null && request.getLaunchSpecification().getPlacement() != null) {
            zone = request.getLaunchSpecification().getPlacement().getAvailabilityZone();
            state.zone(zone);
        }
        List<ImportInstanceVolumeDetailItem> volumes = new ArrayList<ImportInstanceVolumeDetailItem>();
        for (DiskImage disk : request.getDiskImages()) {
            volumes.add(new ImportInstanceVolumeDetailItem().withAvailabilityZone(zone).withBytesConverted(0L)
                    .withImage(image(disk.getImage())).withStatus("active")
                    .withVolume(new DiskImageVolumeDescription().withSize(disk.getVolume().getSize())));
        }
        ConversionTask task = newConversionTask("import-i").withImportInstance(new ImportInstanceTaskDetails()
                .withPlatform(request.getPlatform()).withDescription(request.getDescription()).withVolumes(volumes));
        return new ImportInstanceResult().withConversionTask(task);
    }

    public DescribeConversionTasksResult describeConversionTasks(DescribeConversionTasksRequest request) {
        return new DescribeConversionTasksResult().withConversionTasks(State.select(conversionTasks.values(),
                "conversionTaskId", request.getConversionTaskIds(), null, "InvalidConversionTaskId",
                "The conversion task ID '%s' does not exist"));
    }

    public void cancelConversionTask(CancelConversionTaskRequest request) {
        ConversionTask task = conversionTasks.get(request.getConversionTaskId());
        if (task == null) {
            throw State.error("InvalidConversionTaskId", "The conversion task ID '" + request.getConversionTaskId()
                    + "' does not exist");
        }
        if (!"active".equals(task.getState())) {
            throw State.error("IncorrectState", "The conversion task '" + task.getConversionTaskId() + "' is "
                    + task.getState());
        }
        task.withState("cancelled").withStatusMessage("Cancelled by the user");
    }

    /** The exported image's key is the prefix, the task id and the container's (or disk's) format. */
    public CreateInstanceExportTaskResult createInstanceExportTask(CreateInstanceExportTaskRequest request) {
        state.instance(request.getInstanceId());
        checkOffered("export-environment", request.getTargetEnvironment(), "targetEnvironment");
        ExportToS3TaskSpecification s3 = request.getExportToS3Task();
        String id = state.newId("export-i");
        String extension = s3.getContainerFormat() != null ? s3.getContainerFormat() : s3.getDiskImageFormat();
        ExportTask task = new ExportTask().withExportTaskId(id).withDescription(request.getDescription())
                .withState("active")
                .withInstanceExportDetails(new InstanceExportDetails().withInstanceId(request.getInstanceId())
                        .withTargetEnvironment(request.getTargetEnvironment()))
                .withExportToS3Task(new ExportToS3Task().withDiskImageFormat(s3.getDiskImageFormat())
                        .withContainerFormat(s3.getContainerFormat()).withS3Bucket(s3.getS3Bucket())
                        .withS3Key((s3.getS3Prefix() == null ? "" : s3.getS3Prefix()) + id + "."
                                + String.valueOf(extension).toLowerCase()));
        exportTasks.put(id, task);
        return new CreateInstanceExportTaskResult().withExportTask(task);
    }

    public DescribeExportTasksResult describeExportTasks(DescribeExportTasksRequest request) {
        return new DescribeExportTasksResult().withExportTasks(State.select(exportTasks.values(), "exportTaskId",
                request.getExportTaskIds(), null, "InvalidExportTaskID.NotFound",
                "The export task ID '%s' does not exist"));
    }

    public void cancelExportTask(CancelExportTaskRequest request) {
        ExportTask task = exportTasks.get(request.getExportTaskId());
        if (task == null) {
            throw State.error("InvalidExportTaskID.NotFound", "The export task ID '" + request.getExportTaskId()
                    + "' does not exist");
        }
        if (!"active".equals(task.getState())) {
            throw State.error("IncorrectState", "The export task '" + task.getExportTaskId() + "' is "
                    + task.getState());
        }
        task.withState("cancelled");
    }

    /** An active task, waiting for its disk image, that expires after the days the data file gives. */
    private ConversionTask newConversionTask(String prefix) {
        String id = state.newId(prefix);
        int days = Integer.parseInt(state.data.rows("conversion-task-expiry").get(0)[0]);
        ConversionTask task = new ConversionTask().withConversionTaskId(id).withState("active")
                .withStatusMessage("Pending")
                .withExpirationTime(Instant.now().plus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        conversionTasks.put(id, task);
        return task;
    }

    private DiskImageDescription image(DiskImageDetail detail) {
        checkOffered("import-format", detail.getFormat(), "format");
        return new DiskImageDescription().withFormat(detail.getFormat()).withSize(detail.getBytes())
                .withImportManifestUrl(detail.getImportManifestUrl());
    }

    /** The value must be one the data file offers under kind. */
    private void checkOffered(String kind, String value, String parameter) {
        List<String> offered = new ArrayList<String>();
        for (String[] row : state.data.rows(kind)) {
            offered.add(row[0]);
        }
        if (!offered.contains(value)) {
            throw State.error("InvalidParameterValue", "Value (" + value + ") for parameter " + parameter
                    + " is invalid. Valid values: " + String.join(", ", offered));
        }
    }
}
