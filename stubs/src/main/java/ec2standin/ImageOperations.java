// Part of the EC2 stand-in server (see README.md, "Stand-ins"): images, their attributes and product codes, bundle tasks.
// An image is available as soon as it is registered, created or copied; a bundle task stays pending.
package ec2standin;

import com.amazonaws.services.ec2.model.BlockDeviceMapping;
import com.amazonaws.services.ec2.model.BundleInstanceRequest;
import com.amazonaws.services.ec2.model.BundleInstanceResult;
import com.amazonaws.services.ec2.model.BundleTask;
import com.amazonaws.services.ec2.model.CancelBundleTaskRequest;
import com.amazonaws.services.ec2.model.CancelBundleTaskResult;
import com.amazonaws.services.ec2.model.ConfirmProductInstanceRequest;
import com.amazonaws.services.ec2.model.ConfirmProductInstanceResult;
import com.amazonaws.services.ec2.model.CopyImageRequest;
import com.amazonaws.services.ec2.model.CopyImageResult;
import com.amazonaws.services.ec2.model.CreateImageRequest;
import com.amazonaws.services.ec2.model.CreateImageResult;
import com.amazonaws.services.ec2.model.DeregisterImageRequest;
import com.amazonaws.services.ec2.model.DescribeBundleTasksRequest;
import com.amazonaws.services.ec2.model.DescribeBundleTasksResult;
import com.amazonaws.services.ec2.model.DescribeImageAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeImageAttributeResult;
import com.amazonaws.services.ec2.model.DescribeImagesRequest;
import com.amazonaws.services.ec2.model.DescribeImagesResult;
import com.amazonaws.services.ec2.model.EbsBlockDevice;
import com.amazonaws.services.ec2.model.Image;
import com.amazonaws.services.ec2.model.ImageAttribute;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMapping;
import com.amazonaws.services.ec2.model.LaunchPermission;
import com.amazonaws.services.ec2.model.ModifyImageAttributeRequest;
import com.amazonaws.services.ec2.model.ProductCode;
import com.amazonaws.services.ec2.model.RegisterImageRequest;
import com.amazonaws.services.ec2.model.RegisterImageResult;
import com.amazonaws.services.ec2.model.ResetImageAttributeRequest;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ImageOperations {
    private static final String[] FILTER_ALIASES = { "is-public", "public", "manifest-location", "imageLocation",
            "product-code", "productCodes.productCodeId", "block-device-mapping.device-name",
            "blockDeviceMappings.deviceName", "block-device-mapping.snapshot-id", "blockDeviceMappings.ebs.snapshotId" };
    private static final String[] BUNDLE_FILTER_ALIASES = { "s3-bucket", "storage.s3.bucket", "s3-prefix",
            "storage.s3.prefix", "error-code", "bundleTaskError.code", "error-message", "bundleTaskError.message" };

    private final State state;
    /** Who may launch each image, by image id: the group "all" and account ids. */
    private final Map<String, List<LaunchPermission>> launchPermissions = new LinkedHashMap<String, List<LaunchPermission>>();
    /** The kernel and ramdisk each image was made with, which a reset restores. */
    private final Map<String, String[]> madeWith = new LinkedHashMap<String, String[]>();
    /** The image each client token of CopyImage made. */
    private final Map<String, String> copyTokens = new LinkedHashMap<String, String>();
    private final Map<String, BundleTask> bundleTasks = new LinkedHashMap<String, BundleTask>();

    ImageOperations(State state) {
        this.state = state;
        for (Image image : state.images.values()) {
            launchPermissions.put(image.getImageId(), new ArrayList<LaunchPermission>(
                    Arrays.asList(new LaunchPermission().withGroup("all"))));
            madeWith.put(image.getImageId(), new String[] { image.getKernelId(), image.getRamdiskId() });
        }
    }

    /** An image with a root device in its mappings is EBS-backed, one from a manifest alone instance-store. */
    public RegisterImageResult registerImage(RegisterImageRequest request) {
        String rootType = "instance-store";
        for (BlockDeviceMapping mapping : list(request.getBlockDeviceMappings())) {
            String snapshotId = mapping.getEbs() == null ? null : mapping.getEbs().getSnapshotId();
            if (snapshotId != null && !(snapshotId.startsWith("snap-") && state.exists(snapshotId))) {
                throw State.error("InvalidSnapshot.NotFound", "The snapshot '" + snapshotId + "' does not exist.");
            }
            if (mapping.getEbs() != null && mapping.getDeviceName().equals(request.getRootDeviceName())) {
                rootType = "ebs";
            }
        }
        String location = request.getImageLocation() != null ? request.getImageLocation()
                : state.accountId + "/" + request.getName();
        Image image = store(new Image().withImageLocation(location).withName(request.getName())
                .withArchitecture(request.getArchitecture() != null ? request.getArchitecture() : "i386")
                .withKernelId(request.getKernelId()).withRamdiskId(request.getRamdiskId())
                .withRootDeviceType(rootType).withRootDeviceName(request.getRootDeviceName())
                .withBlockDeviceMappings(list(request.getBlockDeviceMappings()))
                .withVirtualizationType(request.getVirtualizationType() != null ? request.getVirtualizationType() : "paravirtual")
                .withSriovNetSupport(request.getSriovNetSupport()));
        return new RegisterImageResult().withImageId(image.getImageId());
    }

    /** The image of an instance records a fresh snapshot of each of its volumes, then the mappings given. */
    public CreateImageResult createImage(CreateImageRequest request) {
        // The request's NoReboot flag is never read, and the instance is left as it is. By
        // default, EC2 shuts the instance down and reboots it to take the image.
        Instance instance = state.instance(request.getInstanceId());
        if (!"ebs".equals(instance.getRootDeviceType())) {
            throw State.error("InvalidParameterValue", "The instance '" + instance.getInstanceId()
                    + "' does not have an 'ebs' root device type.");
        }
        List<BlockDeviceMapping> mappings = new ArrayList<BlockDeviceMapping>();
        for (InstanceBlockDeviceMapping device : instance.getBlockDeviceMappings()) {
            mappings.add(new BlockDeviceMapping().withDeviceName(device.getDeviceName()).withEbs(new EbsBlockDevice()
                    .withSnapshotId(state.newId("snap")).withDeleteOnTermination(device.getEbs().getDeleteOnTermination())));
        }
        for (BlockDeviceMapping mapping : list(request.getBlockDeviceMappings())) {
            mappings.removeIf(m -> m.getDeviceName().equals(mapping.getDeviceName()));
            mappings.add(mapping);
        }
        Image image = store(new Image().withImageLocation(state.accountId + "/" + request.getName())
                .withName(request.getName()).withDescription(request.getDescription())
                .withArchitecture(instance.getArchitecture()).withKernelId(instance.getKernelId())
                .withRamdiskId(instance.getRamdiskId()).withPlatform(instance.getPlatform()).withRootDeviceType("ebs")
                .withRootDeviceName(instance.getRootDeviceName()).withBlockDeviceMappings(mappings)
                .withVirtualizationType(instance.getVirtualizationType()).withSriovNetSupport(instance.getSriovNetSupport()));
        return new CreateImageResult().withImageId(image.getImageId());
    }

    /** The copy is the caller's, in every other respect the source image; a client token copies once. */
    public CopyImageResult copyImage(CopyImageRequest request) {
        if (request.getClientToken() != null && copyTokens.containsKey(request.getClientToken())) {
            return new CopyImageResult().withImageId(copyTokens.get(request.getClientToken()));
        }
        boolean knownRegion = false;
        for (String[] region : state.data.rows("region")) {
            knownRegion |= region[0].equals(request.getSourceRegion());
        }
        if (!knownRegion) {
            throw State.error("InvalidParameterValue", "Invalid region: " + request.getSourceRegion());
        }
        // The source image is looked up among this server's own images, whatever source region the
        // request names. EC2 reads it from the source region.
        Image source = state.image(request.getSourceImageId());
        String name = request.getName() != null ? request.getName() : source.getName();
        Image image = store(new Image().withImageLocation(state.accountId + "/" + name).withName(name)
                .withDescription(request.getDescription() != null ? request.getDescription() : source.getDescription())
                .withArchitecture(source.getArchitecture()).withKernelId(source.getKernelId())
                .withRamdiskId(source.getRamdiskId()).withPlatform(source.getPlatform())
                .withRootDeviceType(source.getRootDeviceType()).withRootDeviceName(source.getRootDeviceName())
                .withBlockDeviceMappings(source.getBlockDeviceMappings()).withVirtualizationType(source.getVirtualizationType())
                .withSriovNetSupport(source.getSriovNetSupport()));
        if (request.getClientToken() != null) {
            copyTokens.put(request.getClientToken(), image.getImageId());
        }
        return new CopyImageResult().withImageId(image.getImageId());
    }

    /** A new image of the caller's, with a fresh id; its name, when it has one, must be new among the caller's images. */
    private Image store(Image image) {
        for (Image other : state.images.values()) {
            if (other.getOwnerId().equals(state.accountId) && image.getName() != null
                    && image.getName().equals(other.getName())) {
                throw State.error("InvalidAMIName.Duplicate", "AMI name " + image.getName() + " is already in use by AMI "
                        + other.getImageId());
            }
        }
        image.withImageId(state.newId("ami")).withOwnerId(state.accountId).withState("available").withPublic(false)
                .withImageType("machine").withHypervisor("xen").withProductCodes(new ArrayList<ProductCode>())
                .withCreationDate(Instant.now().truncatedTo(ChronoUnit.MILLIS).toString());
        state.images.put(image.getImageId(), image);
        launchPermissions.put(image.getImageId(), new ArrayList<LaunchPermission>());
        madeWith.put(image.getImageId(), new String[] { image.getKernelId(), image.getRamdiskId() });
        return image;
    }

    private static <T> List<T> list(List<T> items) {
        return items != null ? items : new ArrayList<T>();
    }

    public void deregisterImage(DeregisterImageRequest request) {
        Image image = owned(request.getImageId());
        state.images.remove(image.getImageId());
        launchPermissions.remove(image.getImageId());
        madeWith.remove(image.getImageId());
        state.forget(image.getImageId());
    }

    /** Only the image's owner may change it. */
    private Image owned(String imageId) {
        Image image = state.image(imageId);
        if (!image.getOwnerId().equals(state.accountId)) {
            throw State.error("AuthFailure", "Not authorized for image:" + imageId);
        }
        return image;
    }

    /**
     * The images asked for, of one of the owners given ("self" is the caller) and launchable by one
     * of the users given: "all" the public ones, an account id those it has launch permission for,
     * "self" also the caller's own and the public ones.
     */
    public DescribeImagesResult describeImages(DescribeImagesRequest request) {
        for (Image image : state.images.values()) {
            image.withTags(state.tagList(image.getImageId()));
        }
        List<Image> images = new ArrayList<Image>();
        for (Image image : State.select(state.images.values(), "imageId", request.getImageIds(), request.getFilters(),
                "InvalidAMIID.NotFound", "The image id '[%s]' does not exist", FILTER_ALIASES)) {
            // When the request gives no owners and no executable users, every stored image passes,
            // even another account's private image that the caller has no launch permission for.
            // EC2 then returns only the images the caller may launch.
            boolean owner = list(request.getOwners()).isEmpty();
            for (String wanted : list(request.getOwners())) {
                owner |= image.getOwnerId().equals(wanted.equals("self") ? state.accountId : wanted);
            }
            boolean user = list(request.getExecutableUsers()).isEmpty();
            for (String wanted : list(request.getExecutableUsers())) {
                user |= wanted.equals("all") ? image.getPublic() : wanted.equals("self")
                        ? image.getPublic() || image.getOwnerId().equals(state.accountId) || permitted(image, state.accountId)
                        : permitted(image, wanted);
            }
            if (owner && user) {
                images.add(image);
            }
        }
        return new DescribeImagesResult().withImages(images);
    }

    private boolean permitted(Image image, String userId) {
        for (LaunchPermission permission : launchPermissions.get(image.getImageId())) {
            if (userId.equals(permission.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public DescribeImageAttributeResult describeImageAttribute(DescribeImageAttributeRequest request) {
        Image image = state.image(request.getImageId());
        ImageAttribute attribute = new ImageAttribute().withImageId(image.getImageId());
        if ("launchPermission".equals(request.getAttribute())) {
            attribute.withLaunchPermissions(launchPermissions.get(image.getImageId()));
        } else if ("productCodes".equals(request.getAttribute())) {
            attribute.withProductCodes(list(image.getProductCodes()));
        } else if ("kernel".equals(request.getAttribute())) {
            attribute.withKernelId(image.getKernelId());
        } else if ("ramdisk".equals(request.getAttribute())) {
            attribute.withRamdiskId(image.getRamdiskId());
        } else if ("blockDeviceMapping".equals(request.getAttribute())) {
            attribute.withBlockDeviceMappings(list(image.getBlockDeviceMappings()));
        } else if ("sriovNetSupport".equals(request.getAttribute())) {
            attribute.withSriovNetSupport(image.getSriovNetSupport());
        } else {
            throw invalidAttribute(request.getAttribute());
        }
        return new DescribeImageAttributeResult().withImageAttribute(attribute);
    }

    private static RuntimeException invalidAttribute(String attribute) {
        return State.error("InvalidParameterValue", "Value (" + attribute + ") for parameter attribute is invalid. Unknown attribute.");
    }

    /**
     * Launch permissions are added and removed (the group "all" makes the image public), product
     * codes added; kernel, ramdisk and SR-IOV support are set to the value given.
     */
    public void modifyImageAttribute(ModifyImageAttributeRequest request) {
        Image image = owned(request.getImageId());
        List<LaunchPermission> permissions = launchPermissions.get(image.getImageId());
        if (request.getLaunchPermission() != null) {
            for (LaunchPermission permission : list(request.getLaunchPermission().getAdd())) {
                permissions.removeIf(p -> same(p, permission));
                permissions.add(permission);
            }
            for (LaunchPermission permission : list(request.getLaunchPermission().getRemove())) {
                permissions.removeIf(p -> same(p, permission));
            }
        } else if (request.getProductCodes() != null) {
            for (String code : request.getProductCodes()) {
                image.getProductCodes().removeIf(p -> p.getProductCodeId().equals(code));
                image.getProductCodes().add(new ProductCode().withProductCodeId(code).withProductCodeType("devpay"));
            }
        } else if ("kernel".equals(request.getAttribute())) {
            image.withKernelId(request.getValue());
        } else if ("ramdisk".equals(request.getAttribute())) {
            image.withRamdiskId(request.getValue());
        } else if ("sriovNetSupport".equals(request.getAttribute())) {
            image.withSriovNetSupport(request.getValue());
        } else {
            throw invalidAttribute(request.getAttribute());
        }
        image.withPublic(permissions.stream().anyMatch(p -> "all".equals(p.getGroup())));
    }

    private static boolean same(LaunchPermission a, LaunchPermission b) {
        return Objects.equals(a.getUserId(), b.getUserId()) && Objects.equals(a.getGroup(), b.getGroup());
    }

    /** Launch permissions are all withdrawn; kernel and ramdisk go back to those the image was made with. */
    public void resetImageAttribute(ResetImageAttributeRequest request) {
        Image image = owned(request.getImageId());
        if ("launchPermission".equals(request.getAttribute())) {
            launchPermissions.get(image.getImageId()).clear();
            image.withPublic(false);
        } else if ("kernel".equals(request.getAttribute())) {
            image.withKernelId(madeWith.get(image.getImageId())[0]);
        } else if ("ramdisk".equals(request.getAttribute())) {
            image.withRamdiskId(madeWith.get(image.getImageId())[1]);
        } else {
            throw invalidAttribute(request.getAttribute());
        }
    }

    /** Confirmed when the instance runs an image with that product code; the owner is then the instance's. */
    public ConfirmProductInstanceResult confirmProductInstance(ConfirmProductInstanceRequest request) {
        Instance instance = state.instance(request.getInstanceId());
        Image image = state.images.get(instance.getImageId());
        boolean confirmed = image != null && list(image.getProductCodes()).stream()
                .anyMatch(p -> p.getProductCodeId().equals(request.getProductCode()));
        return new ConfirmProductInstanceResult().withReturn(confirmed).withOwnerId(confirmed ? state.accountId : null);
    }

    /** A running instance is bundled into the bucket and prefix given, with the upload policy given. */
    public BundleInstanceResult bundleInstance(BundleInstanceRequest request) {
        Instance instance = state.instance(request.getInstanceId());
        // Only the running state is checked here. EC2 bundles only instance-store-backed Windows
        // instances.
        if (!"running".equals(instance.getState().getName())) {
            throw State.error("IncorrectInstanceState", "The instance '" + instance.getInstanceId()
                    + "' is not in a state from which it can be bundled.");
        }
        Date now = new Date();
        BundleTask task = new BundleTask().withBundleId(state.newId("bun")).withInstanceId(instance.getInstanceId())
                .withState("pending").withStartTime(now).withUpdateTime(now).withProgress("0%")
                .withStorage(request.getStorage());
        bundleTasks.put(task.getBundleId(), task);
        return new BundleInstanceResult().withBundleTask(task);
    }

    public DescribeBundleTasksResult describeBundleTasks(DescribeBundleTasksRequest request) {
        return new DescribeBundleTasksResult().withBundleTasks(State.select(bundleTasks.values(), "bundleId",
                request.getBundleIds(), request.getFilters(), "InvalidBundleID.NotFound",
                "The bundle task ID '%s' does not exist", BUNDLE_FILTER_ALIASES));
    }

    public CancelBundleTaskResult cancelBundleTask(CancelBundleTaskRequest request) {
        BundleTask task = State.select(bundleTasks.values(), "bundleId", Arrays.asList(request.getBundleId()), null,
                "InvalidBundleID.NotFound", "The bundle task ID '%s' does not exist").get(0);
        task.withState("cancelling").withUpdateTime(new Date());
        return new CancelBundleTaskResult().withBundleTask(task);
    }
}
