package com.amazon.aes.webservices.client;

import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusContainer;
import com.amazon.aes.webservices.client.volumeStatus.VolumeStatusContainer;
import com.amazonaws.services.ec2.model.ClassicLinkInstance;
import com.amazonaws.services.ec2.model.PrefixList;
import com.amazonaws.services.ec2.model.UnsuccessfulItem;
import com.amazonaws.services.ec2.model.VpcClassicLink;
import com.amazonaws.services.ec2.model.VpcEndpoint;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Contract for the EC2 calls this client makes; every class that implements it must provide every
 * method, so adding or changing a signature here breaks all implementations at compile time.
 */
public interface Jec2 {
    
    /**
     * Return the configured EC2 endpoint
     * 
     * @return the configured EC2 endpoint
     */
    public String getEndpoint();

    /**
     * Set the EC2 endpoint.  If the region can be inferred from the endpoint name
     * use it.
     * 
     * @param url the endpoint to use
     * @throws MalformedURLException if the url is not well formated
     */
    public void setEndpoint(String url) throws MalformedURLException;

    /**
     * Set the EC2 endpoint.  Sets the endpoint to url and the region to
     * region.  It will not reject the endpoint if the region is not
     * otherwise known for that endpoint.
     * 
     * @param url the endpoint to use
     * @param region the region ID of the endpoint
     * @throws MalformedURLException if the URL appears to point to a known endpoint, but is not well formated
     */
    public void setEndpoint(String url, String region) throws MalformedURLException;

    /**
     * Returns the known region for the configured endpoint
     * 
     * @return the region associated with the endpoint configured.
     */
    public String getRegion();
    
    /**
     * Register a new image based on a manifest in a S3 bucket
     *
     * @param imageLocation the bucket name and manifest path (format: <bucket>/<manifest-path>)
     * @return the image ID and the request ID
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<String> registerImage(String imageLocation) throws Exception;
    
    /**
     * Register a new image based on a manifest in a S3 bucket
     * 
     * @param imageLocation the bucket name and manifest path (format: <bucket>/<manifest-path>)
     * @param name the name of the image
     * @param kernel the kernel Id
     * @param ramDisk the RAM disk Id
     * @param imagePlatform the image platform name
     * @param imageArchitecture the image architecture
     * @param rootDeviceName device name to remap the root device of the image
     * @param BlockMappings new block device mappings of the image
     * @param virtualizationType the vitrualization type from the AMI
     * @param sriovNetSupport if supports Single Root I/O Virtualization - use openssl value from AMI
     * @return the image ID and the request ID
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<String> registerImage(String imageLocation, String name, String kernel, String ramDisk,
            String imagePlatform, String imageArchitecture, String rootDeviceName,
            List<BlockDeviceMappingDescription> BlockMappings,
            String virtualizationType, String sriovNetSupport) throws Exception;

    /**
     * Deregister an AMI, the AMI is no longer launchable but the app is not deleted.
     * 
     * @param imageId image ID to deregister
     * @return request ID
     * @throws Exception if the implementation fails
     */
    public String deregisterImage(String imageId) throws Exception;

    /**
     * Creates an Amazon EBS-backed AMI from an Amazon EBS-backed instance that
     * is either running or stopped.
     * 
     * If  you  customized  your  instance  with  instance store volumes or   Amazon  EBS  volumes   in
     * addition   to   the   root   device volume, the new AMI contains block device mapping information
     * for those volumes.  When  you  launch  an  instance  from  this  new  AMI, the instance automati-
     * cally  launches with those additional volumes.
     * 
     * This action results in an AMI being registered.
     * 
     * @param instanceId  The ID of the instance.
     * @param name  A name for the new image to create.
     * @param description  An optional description for the new image.
     * @param noReboot  By default, this is set to false, which  means  Amazon  EC2  attempts  to  shut
     *                down  the  instance  cleanly  before  image creation and then reboots the
     *                instance.  If this is set to true, Amazon EC2 doesn't shutdown the instance before crea-
     *                tion.  This creates an image with a high degree of filesystem integrity,  but  could
     *                result  in  inconsistent data (for example, if there were still data in transit from
     *                the instance while creation process was under way).
     * @param blockDeviceMappings A List of block devices to be mapped to the new image.
     * @return A RequestResultPair containing the ID of the registered image object and the request ID.
     */

    public RequestResultPair<String> createImage(String instanceId, String name, String description,
	    boolean noReboot, List<BlockDeviceMappingDescription> blockDeviceMappings) throws Exception;
    
    /**
     * Describe a set of images 
     * 
     * @param imageIds Set of image IDs
     * @return the images and the request ID
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds) throws Exception;
    
    /**
     * Describe a set of images filtered by list of filters
     * 
     * @param imageIds Set of image IDs
     * @param filters List of Filter objects
     * @return the images and the request ID
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, List<Filter> filters) 
		throws Exception;
    
    /**
     * Describe a set of images, filtered by some owner, or can be run by some user
     * 
     * @param imageIds Set of image IDs
     * @param owners Array of owner filters
     * @param users Array of user filters
     * @return the images and the request ID
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, 
		String[] owners, String[] users) throws Exception;
    
    /**
     * Describe a set of images, filtered by some owner, or can be run by some user and list of filters
     * 
     * @param imageIds Set of image IDs
     * @param owners Array of owner filters
     * @param users Array of user filters
     * @param filters List of Filter objects
     * @return the images and the request ID
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<List<ImageDescription>> describeImages(String[] imageIds, 
	    String[] owners, String[] users, List<Filter> filters) throws Exception;
    
    /**
     * Describe a set of images filtered by a list of filters
     * 
     * @param imageIds Set of image IDs
     * @param filters List of Filter objects
     * @return the images and the request ID
     * @throws Exception if the implementation fails
     * @deprecated replaced by 
     * 		{@link #describeImages(List imageIds, List owners, List executableBy, List filters) 
     * 		describes}
     */
    @Deprecated
    public RequestResultPair<List<ImageDescription>> describeImages(List<String> imageIds, List<Filter> filters) 
    	throws Exception;

    /**
     * Describe a set of images 
     * 
     * @param imageIds Set of image IDs
     * @param owner List of IDs of users who own the images
     * @param executableBy List of IDs of users that can run the images
     * @param filters List of Filter objects
     * @return the images and the request ID
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<List<ImageDescription>> describeImages(List<String> imageIds,
		List<String> owner, List<String> executableBy, List<Filter> filters) 
		throws Exception;

    /**
     * Describe an attribute of an instance.
     * 
     * @param instanceId ID of the instance
     * @param attribute the attribute for which to request information
     * @return the attribute and the request id
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<InstanceAttribute<?>> describeInstanceAttribute(String instanceId, 
    		InstanceAttribute.InstanceAttributeType attribute)
    throws Exception;
    
    /**
     * Reset an attribute of an instance  
     * 
     * @param instanceId ID of the instance
     * @param attribute the attribute which to reset
     * @return true if success and the request id
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<Boolean> resetInstanceAttribute(String instanceId, 
    		InstanceAttribute.InstanceAttributeType attribute)
    	throws Exception;

    /**
     * Modify an attribute of an instance 
     * 
     * @param instanceId ID of the instance to modify
     * @param attribute an attribute with "add" and "remove" LaunchPermissios
     * @return true if success and the request id
     * @throws Exception if the implementation fails
     */    
    public RequestResultPair<Boolean> modifyInstanceAttribute(String instanceId, InstanceAttribute<?> attribute) 
	throws Exception;

    /**
     * Modifies an attribute of an image 
     * 
     * @param imageId the ID of the image to modify
     * @param attribute attribute to modify
     * @param operationType add or remove operation on the attribute
     * @return return true if operation succeeded along with the request id
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<Boolean> modifyImageAttribute(String imageId, ImageAttribute attribute,
							   ImageListAttribute.ImageListAttributeOperationType operationType) throws Exception;
    
    /**
     * resets an attribute of an image 
     * 
     * @param imageId the ID of the image to reset
     * @param attribute attribute to reset
     * @return return true if operation succeeded along with the request id
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<Boolean> resetImageAttribute(String imageId, ImageAttribute.ImageAttributeType attribute)
    	throws Exception;
    
    /**
     * Describe an attribute of an image.
     * 
     * @param imageId ID of the image
     * @param attribute the attribute for which to request information
     * @return the attribute and the request id
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<DescribeImageAttributeResult> describeImageAttribute(String imageId, 
    		ImageAttribute.ImageAttributeType attribute)
    throws Exception;

    /**
     * Starts N instances of the same AMI
     * 
     * @param imageId ID of the AMI to start
     * @param minCount the minimum number of instances to start
     * @param maxCount the maximum number of instances that you want to start
     * @param securityGroups a list of security group names to associate with the instances
     * @param keyName the name of the key to use for ssh access
     * @param userData user defined data that can be accessed after the instance is started
     * @param instanceType The instance type desired for the image
     * @param kernel The ID of the kernel to use when booting
     * @param placement A structure describing where to place the instances
     * @param ramdisk The ID of the ramdisk to use when booting
     * @param subnet The id of a subnet in which the instance(s) launch
     * @param blockDeviceMapping list of entries defining device name, device type etc
     * @param monitoringEnabled If true, the instance will be created with natural co-lo monitoring
     * @param privateIpAddress tbd
     * @param disableApiTermination tbd
     * @param instanceInitiatedShutdownBehavior tbd
     * @param clientToken tbd
     * @param networkInterfaceSet tbd
     * @param iamInstanceProfile  One to specify to the instance at launch
     * @param placementGroup The placement group to launch the instance in
     * @return A ReservationDescription representing the launched instances
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<ReservationDescription> runInstances (String imageId,
                                               int minCount,
                                               int maxCount,
                                               List<String> securityGroups,
                                               String keyName,
                                               String userData,
                                               String instanceType,
                                               String kernel,
                                               PlacementDescription placement,
                                               String ramdisk,
                                               String subnet,
                                               List<BlockDeviceMappingDescription> blockDeviceMapping,
                                               Boolean monitoringEnabled,
                                               String privateIpAddress,
                                               Boolean disableApiTermination,
                                               String instanceInitiatedShutdownBehavior,
                                               String clientToken,
                                               List<NetworkInterfaceAttachmentRequestDescription> networkInterfaceSet,
                                               Boolean ebsOptimized,
                                               IamInstanceProfileRequestDescription iamInstanceProfile,
                                               String placementGroup) throws Exception;
    
    /**
     * Reboot instances
     * 
     * @param instanceIds a list of instance IDs to be rebooted
     * @return a request ID
     * @throws Exception if the instances could not be rebooted
     */
    public RequestResultPair<Boolean> rebootInstances(String[] instanceIds) throws Exception;
    
    /**
     * Reboot instances
     * 
     * @param instanceIds a list of instance IDs to be rebooted
     * @return a request ID
     * @throws Exception if the instances could not be rebooted
     */
    public RequestResultPair<Boolean> rebootInstances(List<String> instanceIds) throws Exception;
    
    /**
     * Terminate instances
     * 
     * @param instanceIds a list of instance IDs to be terminated
     * @return a list of instance state transitions resulting from the action request
     * @throws Exception if the instances could not be terminated
     */
    public RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(String[] instanceIds) throws Exception;
    
    /**
     * Terminate instances
     * 
     * @param instanceIds a list of instance IDs to be terminated
     * @return a list of instance state transitions resulting from the action request
     * @throws Exception if the instances could not be terminated
     */
    public RequestResultPair<List<InstanceStateChangeDescription>> terminateInstances(List<String> instanceIds) throws Exception;

    /**
     * Stop instances
     * 
     * @param instanceIds The list of instance IDs to be stopped
     * @param force forces an instance stop if the instance is hung or otherwise not response
     * @return a list of instance state transitions resulting from the action request
     * @throws Exception if the instances could not be stopped
     */    
    public RequestResultPair<List<InstanceStateChangeDescription>> stopInstances(String[] instanceIds, boolean force) 
    	throws Exception;
    
    /**
     * Stop instances
     * 
     * @param instanceIds The list of instance IDs to be stopped
     * @param force forces an instance stop if the instance is hung or otherwise not response
     * @return a list of instance state transitions resulting from the action request
     * @throws Exception if the instances could not be stopped
     */
    public RequestResultPair<List<InstanceStateChangeDescription>> stopInstances(List<String> instanceIds, boolean force)
    	throws Exception;
    
    /**
     * Start instances
     * 
     * @param instanceIds The list of instance IDs to be started
     * @return a list of instance state transitions resulting from the action request
     * @throws Exception if the instances could not be started
     */
    public RequestResultPair<List<InstanceStateChangeDescription>> startInstances(String[] instanceIds) throws Exception;
    
    /**
     * Start instances
     * 
     * @param instanceIds The list of instance IDs to be started
     * @return a list of instance state transitions resulting from the action request
     * @throws Exception if the instances could not be started
     */
    public RequestResultPair<List<InstanceStateChangeDescription>> startInstances(List<String> instanceIds) throws Exception;

    /**
     * Describe a set of instances
     * 
     * @param instanceIds Set of instance IDs
     * @return reservation descriptions with instance descriptions
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<List<ReservationDescription>> describeInstances(String[] instanceIds) throws Exception;
    
    /**
     * Describe a set of instances and filters
     * 
     * @param instanceIds Set of instance IDs
     * @return reservation descriptions with instance descriptions
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<List<ReservationDescription>> describeInstances(String[] instanceIds, List<Filter> filters) 
    	throws Exception;
    
    /**
     * Describe a set of instance
     * 
     * @param instanceIds Set of instance IDs
     * 
     * @return reservation descriptions with instance descriptions
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<List<ReservationDescription>> describeInstances(List<String> instanceIds, List<Filter> filters) 
	throws Exception;

    /**
     * Determine if a product code is attached to an instance and that instance is owned by the current user.
     * 
     * @param productCode The product code to be verified
     * @param instanceId The instance for the product code
     * @return a ConfirmProductInstanceDescription with the attachement state and owner ID
     */
    public ConfirmProductInstanceDescription confirmProductInstance(String productCode, String instanceId) throws Exception;

    /* SECURITY GROUPS AND KEYS */

    /**
     * Create a security group
     * 
     * @param name the name of the security group
     * @return the security group ID and the request ID
     * @throws Exception if the security group cannot be created
     */
    public RequestResultPair<String> createSecurityGroup(String name, String description, String vpcId) throws Exception;

    /**
     * Create a placement group
     * 
     * @param groupName a placement group name must be unique on account
     * @param strategy clustered placement groups support current generation 10GB supporting instance types
     * @return true/false for success and request id
     * @throws Exception if placement group cannot be created
     */
    public RequestResultPair<Boolean> createPlacementGroup(String groupName, String strategy) throws Exception;
  
    /**
     * Deletes a placement group
     * 
     * @param groupName a placement group name
     * @return false for success and requestId for failure
     * @throws Exception if placement group cannot be deleted
     */
    public RequestResultPair<Boolean> deletePlacementGroup(String groupName) throws Exception;
    
    /**
     * Describes an existing placement group by groupName
     * 
     * @param filters a list of filter objects
     * @param groupNames a placement group name
     * @return list of PlacementGroupDescription objects of groups
     * @throws Exception
     */
    public RequestResultPair<List<PlacementGroupDescription>> describePlacementGroups
		(List<String> groupNames, List<Filter> filters) throws Exception;
    
    /**
     * Describes console output by instance ID
     * 
     * @param instanceId an instance ID to retrieve console output from
     * @return the instance console output description and the request ID
     * @throws Exception if console output cannot be retrieved
     */
    public RequestResultPair<ConsoleOutput> getConsoleOutput(String instanceId) throws Exception;
    
    /**
     * Returns the encrypted administrator password for an instance running a Windows image.  
     * Note: The password is always the current admin password for the instance.  If no password
     * is available, the call succeeds, and the getPassword function returns an empty string.
     * @param instanceId
     * @return encrypted administrator password
     * @throws Exception
     */
    public RequestResultPair<PasswordData> getPasswordData(String instanceId) throws Exception;
    
    /**
     * Delete a security group by ID or name. It will only be deleted if it is not in use.
     * 
     * @param name the name of the security group to delete
     * @param id the ID of the security group to delete
     * @return the implementation specific request ID
     * @throws Exception a problem that prevented the security group from being deleted
     */
    public RequestResultPair<Boolean> deleteSecurityGroup(String name, String id) throws Exception;

    /**
     * Describes a set of security groups by name or ID. If an empty list is provided, all the user's security groups
     * are returned.
     * 
     * @param names a list of security group names, may be empty 
     * @param groupIds a list of security group IDs, may be empty
     * @return a list of SecurityGroupDescriptions and the request ID
     * @throws Exception if the security groups cannot be described
     */
    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String [] names, String[] groupIds) 
    	throws Exception;
    
    /**
     * Describes a set of security groups by name. If an empty list is provided, all the user's security groups
     * are returned.
     * 
     * @param names a list of security group names
     * @return a list of SecurityGroupDescriptions and the request ID
     * @throws Exception if the security groups cannot be described
     */
    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names) 
    	throws Exception;

    /**
     * Describes a set of security groups by name and filter. If an empty list is provided, all the user's security groups
     * are returned.
     * 
     * @param names a list of security group names
     * @return a list of SecurityGroupDescriptions and the request ID
     * @throws Exception if the security groups cannot be described
     */
    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(String[] names, List<Filter> filters) 
    	throws Exception;

	/**
	 * Reports whether idFormat is enabled to resource.
	 * 
	 * @param resource The resource type for resource-scoped URI Identifiers.
	 * @return True if the resource is enabled, otherwise false.
	 */
	public boolean isIdFormat(String resource);
    
    /**
     * Describes a list of security groups by id and filter. If an empty list is provided, all the user's
     * security groups are returned.
     * 
     * @param names a list of security group names
     * @param ids a list of security group ids
     * @param filters a list of filters that constrain the statuses of the returned security 
     * 			groups
     * @return a list of SecurityGroupDescriptions and the request ID
     * @throws Exception if the security groups cannot be described
     */
    public RequestResultPair<List<SecurityGroupDescription>> describeSecurityGroups(List<String> names, List<String> ids, 
		List<Filter> filters) throws Exception;
    
    /**
     * Authorize a security group to communicate with other instances. 
     * 
     * @param securityGroup the security group to authorize
     * @return the implementation specific request ID
     * @throws Exception 
     */
    public RequestResultPair<Boolean> authorizeSecurityGroup(SecurityGroupDescription securityGroup) throws Exception;
 
    /**
     * Revoke a security group from communicating with other instances.
     * 
     * @param securityGroup the security group to revoke
     * @return the implementation specific request ID
     * @throws Exception
     */
    public RequestResultPair<Boolean> revokeSecurityGroupIngress(SecurityGroupDescription securityGroup) 
    	throws Exception;

    /**
     * Create a keypair for the current user.
     * 
     * @param keyName the name of the key pair
     * @return the private key, key name and key fingerprint; the request id
     * @throws Exception if the key information cannot be retrieved
     */
    public RequestResultPair<KeyPairInfo> createKeyPair(String keyName) throws Exception;
    
    /**
     * List keypairs by name.  If an empty list is provided, all key pairs by
     * the current user are returned.
     * 
     * @param keyNames list of keypair names
     * @return list of keypairs
     * @throws Exception if keypairs cannot be retrieved
     */
    public RequestResultPair<List<KeyPairInfo>> describeKeyPairs(String[] keyNames) throws Exception;
    
    /**
     * List keypairs by name.  If an empty list is provided, all key pairs by
     * the current user are returned.
     * 
     * @param keyNames array of keypair names
     * @param filters filter list
     * @return list of keypairs
     * @throws Exception if keypairs cannot be retrieved
     */
    public RequestResultPair<List<KeyPairInfo>> describeKeyPairs(String[] keyNames, List<Filter> filters) throws Exception;
    
    /**
     * List keypairs by name.  If an empty list is provided, all key pairs by
     * the current user are returned.
     * 
     * @param keyNames list of keypair names
     * @param filters filter list
     * @return list of keypairs
     * @throws Exception if keypairs cannot be retrieved
     */
    public RequestResultPair<List<KeyPairInfo>> describeKeyPairs(List<String> keyNames, List<Filter> filters) throws Exception;
    
    /**
     * Delete a keypair
     * 
     * @param keyName the name of the key pair
     * @return the request ID
     * @throws Exception if the key cannot be deleted
     */
    public RequestResultPair<Boolean> deleteKeyPair(String keyName) throws Exception;

    /* EC2 supporting services */

    /**
     * Describes a set of availability zones that are available to the user.
     * 
     * @param zoneNames a list of zone names, may be empty
     * @return a list of availability zones
     * @throws Exception if the availability zones cannot be retrieved
     */
    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(String[] zoneNames)
    	throws Exception;
    
    /**
     * Describes a set of availability zones that are available to the user.
     * 
     * @param zoneNames a list of zone names
     * @return a list of availability zones
     * @throws Exception if the availability zones cannot be retrieved
     */
    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(String[] zoneNames, List<Filter> filters) 
	throws Exception;
    
    /**
     * Describes a set of availability zones that are available to the user.
     * 
     * @param zoneNames a list of zone names
     * @return a list of availability zones
     * @throws Exception if the availability zones cannot be retrieved
     */
    public RequestResultPair<List<AvailabilityZoneDescription>> describeAvailabilityZones(List<String> zoneNames, List<Filter> filters) 
			throws Exception;

    /**
     * Describes a set of regions that are available to the user.
     * @param regionNames An array of strings specifying the names of the regions.
     * @param filters a List of the filters.
     * @return a List of Strings of the URLs to the endpoints for the service in the regions.
     * @throws Exception if the regions cannot be retrieved
     */
    public RequestResultPair<List<RegionDescription>> describeRegions(String[] regionNames, List<Filter> filters) throws Exception;
    
    /**
     * Describes a set of regions that are available to the user.
     * 
     * @param regionNames a list of region names
     * @return a list of regions
     * @throws Exception if the regions cannot be retrieved
     */
    public RequestResultPair<List<RegionDescription>> describeRegions(List<String> regionNames, List<Filter> filters) throws Exception;

    
    /* ELASTIC IP ADDRESSING */

    /**
     * Allocate an IP address for the account.
     * 
     * @return ElasticIpDescription containing account IP.
     * @throws Exception if the IP address cannot be allocated
     */
    public RequestResultPair<ElasticIpDescription> allocateAddress() throws Exception;
    
    /**
     * Allocate an IP address for the account with a given domain.
     * 
     * @param domain - standard (for ec2) or vpc (for vpc network clouds)
     * @return ElasticIpDescription containing account IP.
     * @throws Exception if the IP address cannot be allocated
     */
    public RequestResultPair<ElasticIpDescription> allocateAddress(String domain) throws Exception;

    /**
     * Release an IP address from the user's account.
     * 
     * @param publicIp the public IP address to release
     * @param allocationId the allocationId of the public IP address to release
     * @return true on success and the request ID
     * @throws Exception if the IP address cannot be released
     */
    public RequestResultPair<Boolean> releaseAddress(String publicIp, String allocationId) throws Exception;
    
    /**
     * Describes a set of addresses owned by the user and returns their status value. If the 
     * list of public IP addresses is empty then all IP addresses are returned.
     * 
     * @param publicIps a list of publicIPs to describe or an empty list
     * @param allocationIds a list of allocationIds to describe or an empty list
     * @return an array of PublicIpStatus descriptions
     * @throws Exception if the IP addresses cannot be described
     */
    public RequestResultPair<List<AddressInfo>> describeAddresses(String[] publicIps, String[] allocationIds,
								  List<Filter> filters) 
    throws Exception;

    /**
     * Describes a set of addresses owned by the user and returns their status value. If the 
     * list of public IP addresses is empty then all IP addresses are returned.
     * 
     * @param publicIps a list of publicIPs to describe or an empty list
     * @param allocationIds a list of allocationIds to describe or an empty list
     * @return an array of PublicIpStatus descriptions
     * @throws Exception if the IP addresses cannot be described
     */
    public RequestResultPair<List<AddressInfo>> describeAddresses(List<String> publicIps, List<String> allocationIds,
								  List<Filter> filters) 
    throws Exception;
    
    /**
     * Associates a public IP address with a running instance
     * 
     * @param instanceId The ID of the instance
     * @param publicIp the public IP address to associate
     * @param allocationId the allocation ID of the public IP to associate
     * @param networkInterfaceId the network interface ID to which the public IP will be associated
     * @param privateIpAddress the private IP to which the public IP will be associated
     * @param allowReassociation default is false; if true allows public IPs already associated with
     *       	another instance in this account to be reassigned
     * @return true on success and the request ID
     * @throws Exception if the IP address cannot be associated
     */
    public RequestResultPair<ElasticIpAssociationDescription> associateAddress(String instanceId, String publicIp, 
									String allocationId, String networkInterfaceId, 
									String privateIpAddress, Boolean allowReassociation) throws Exception;
    
    /**
     * Removes an association between an IP address and an instance
     * 
     * @param publicIp the IP to disassociate
     * @param associationId the association ID of the public IP address to disassociate
     * @return true for successful disassociation and the request ID
     * @throws Exception if the IP address cannot be disassociated
     */
    public RequestResultPair<Boolean> disassociateAddress(String publicIp, String associationId) throws Exception;

    /**
     * Assign private IP addresses to a network interface.
     * 
     * @param networkInterfaceId the network interface ID to which the private IP addresses will be assigned.
     * @param secondaryCount optionally specify more than one private IP address.  If specified (optional) this 
     *        will be the secondary count and one primary IP will be chosen.
     * @param privateIpAddresses optional list of specific private IP addresses to assign.  One random IP address 
     *        will be selected by the system if none specified and this parameter is specified 
     *        to null.
     * @return true for successful assignment and the request id
     * @throws Exception if the IP address cannot be assigned
     */
    public RequestResultPair<Boolean> assignPrivateIPAddresses(String networkInterfaceId,
    														   Integer secondaryCount,
    														   List<String> privateIpAddresses,
    														   boolean allowReassignment) throws Exception;

    /**
     * Unassign private IP addresses from a network interface.
     * 
     * @param networkInterfaceId the network interface ID to which the private IP addresses are associated.
     * @param privateIpAddresses required list of private IP addresses to unassign.
     * @return true for successful unassignment
     * @throws Exception if the IP addresses cannot be unassigned
     */
    public RequestResultPair<Boolean> unassignPrivateIPAddresses(String networkInterfaceId,
    															 List<String> privateIpAddresses) throws Exception;
    
    /* BUNDLE INSTANCE */

    /** 
     * Bundle an instance-store backed virtual machine.
     * 
     * @param instanceId the ref of the instance to bundle
     * @param bucket the bucket to upload the bundle to
     * @param prefix the prefix for the uploaded items
     * @param uploadPolicy the upload policy document
     * @param uploadPolicySignature the signature for the policy document
     * 
     * @return the bundling process status and the request ID
     * @throws Exception if the bundling process cannot be started
     */
    public RequestResultPair<BundleInstanceTask> bundleInstance(String instanceId, String bucket, String prefix, 
				String uploadPolicy, String uploadPolicySignature, String awsAccessKeyId) 
    	throws Exception;

    /** 
     * Describe the bundle task status for the supplied task IDs.
     * 
     * @param bundleIds a list of bundle task IDs
     * 
     * @return a list of bundle task statuses and the request ID
     * @throws Exception if the bundle status cannot be described
     */
    public RequestResultPair<List<BundleInstanceTask>> describeBundleTasks(List<String> bundleIds, List<Filter> filters) 
    	throws Exception;

    /** 
     * Cancel the bundle task status for the supplied task ID.
     *     
     * @param bundleId the id of the bundle task to cancel
     * @return the status of the cancelled task and the request ID
     * @throws Exception if the bundle task cannot be cancelled
     */
    public RequestResultPair<BundleInstanceTask> cancelBundleTask(String bundleId) throws Exception;

    /* EBS SUPPORT */

    /** 
     * Create an EBS volume.
     * 
     * @param snapshotId of the snapshot to create the EBS volume from
     * @param size the size of the volume to create
     * @param zone the availability zone name create the volume in
     * @param volumeType volume type 
     * @param iops iops are needed
     * @param encrypted will inidicate if volume is encrypted
     * @param kmsKeyId encryption keyId
     * 
     * @return the unique ID of the volume and the request ID
     * @throws Exception 
     */
    public RequestResultPair<VolumeDescription> createVolume(String snapshotId, String size, String zone, String volumeType,
                                                             Integer iops, Boolean encrypted, String kmsKeyId) 
    throws Exception;

    /** 
     * Delete an EBS volume.
     * 
     * @param volumeId The ID of the volume to delete.
     * 
     * @return the unique ID of the volume and the request ID
     * @throws Exception 
     */
    public RequestResultPair<Boolean> deleteVolume(String volumeId) 
    	throws Exception;
    
    /** 
     * Describes a set of EBS volumes.
     * 
     * @param volumeIds a list of specific EBS volumes to describe. An empty list is a wildcard
     *      for all EBS volumes.
     * 
     * @return a list of volumes and the request ID
     * @throws Exception 
     */
    public RequestResultPair<List<VolumeDescription>> describeVolumes(List<String> volumeIds, List<Filter> filters) 
	throws Exception;

    /** 
     * Describes a set of EBS volumes.
     * 
     * @param volumeIds a list of specific EBS volumes to describe. An empty list is a wildcard
     *      for all EBS volumes.
     * 
     * @return a list of volumes and the request ID
     * @throws Exception 
     */
    public RequestResultPair<List<VolumeDescription>> describeVolumes(String[] volumeIds, List<Filter> filters) 
    	throws Exception;

    /** 
     * Confirm enable I/O for an  EBS volume.
     * 
     * @param volumeId the unique ID for the volume
     * 
     * @return a list of volumes and the request ID
     * @throws Exception
     */
    public RequestResultPair<Boolean> enableVolumeIO(String volumeId) 
    throws Exception;
    
    /** 
     * Describe current status of EBS volumes.
     * 
     * @param volumeIds the unique IDs for the volumes
     * 
     * @return a list of volumes and the request ID
     * @throws Exception
     */
    public RequestResultPair<VolumeStatusContainer> describeVolumeStatus(String[] volumeIds, BigInteger maxResults, List<Filter> filters,
    																	 String nextToken) throws Exception;
    
    /**
     * Modifies properties of an EBS volume.
     * 
     * @param volumeId ID of the target volume.
     * @param modifyVolumeAttribute Volume properties.
     * @return RequestId.
     * @throws Exception
     */
    public RequestResultPair<Boolean> modifyVolumeAttribute(String volumeId, ModifyVolumeAttributeDescription modifyVolumeAttribute) 
    throws Exception;
    
    /**
     * Describes certain attribute information on a specified Amazon EC2 volume.
     * 
     * @param volumeId ID of the target volume.
     * @param attribute The volume attribute.
     * @return The attribute information.
     * @throws Exception
     */
    public RequestResultPair<VolumeAttributeDescription> describeVolumeAttribute(String volumeId, VolumeAttributeType attribute)
    throws Exception;

    /** 
     * Attach an existing EBS volume to an instance.
     * 
     * @param volumeId the unique ID for the volume
     * @param instance the ID of the instance to attach the volume to
     * @param device the device the volume should be paired to on the instance
     * 
     * @return an attachment description and the request ID
     * @throws Exception
     */

    public RequestResultPair<AttachmentDescription> attachVolume(String volumeId, String instance, String device) 
    throws Exception;
    
    /** 
     * Detach an EBS volume from an instance
     * 
     * @param volumeId the id of the volume to detach
     * 
     * @return an attachment description and the request ID
     * @throws Exception 
     */
    public RequestResultPair<AttachmentDescription> detachVolume(String volumeId, String instance, String device, Boolean force) 
    	throws Exception;

    /** 
     * Copy an S3 EBS snapshot from source region to destination region
     *
     * @param sourceRegion        The source region that the snapshot will
     *        be copied from.
     * @param sourceSnapshotId    The ID of the snapshot to copy.
     * @param presignedUrl        A presigned URL used to authorize access
     *        to the source snapshot.
     *
     * @return the ID of the new snapshot and the request ID
     * @throws Exception 
     */
    public RequestResultPair<String> copySnapshot(String sourceRegion, String sourceSnapshotId,
                                                  String description, String presignedUrl, 
                                                  Boolean encrypted, String kmsKeyId) throws Exception;

    /** 
     * Create an S3 EBS snapshot of an existing EBS volume.
     * 
     * @param volumeId the volume that should be snapshotted.
     * @param description additional description to add for this snapshot
     * 
     * @return the status of the volume snapshot and the request ID
     * @throws Exception
     */
    public RequestResultPair<SnapshotDescription> createSnapshot(String volumeId, String description) 
    	throws Exception;

    /** 
     * Delete an S3 EBS snapshot
     * 
     * @param snapshotId of the snapshot to delete
     * 
     * @return a status and the request ID of the caller
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteSnapshot(String snapshotId) 
    	throws Exception;

    /** 
     * Describes a set of snapshots owned by the user
     * 
     * @param snapshotIds a set of specific snapshot IDs to describe. a blank 
     *        ";" will constrain the snapshots to the owner ID of the caller.
     * @param owners a set of specific snapshot owners to describe. 
     * @param restorableBy - constrain the list of results to only those that 
     *        can be restored by the supplied user id.
     * @param filters a list of filter objects
     * @return a list of snapshots and the request ID
     * @throws Exception
     */
    public RequestResultPair<List<SnapshotDescription>> describeSnapshots(List<String> snapshotIds, List<String> owners, 
								List<String> restorableBy, List<Filter> filters) 
	throws Exception;

    /**
     * Describes certain attribute information on a specified Amazon EC2 snapshot.
     * 
     * @param snapshotId ID of the target snapshot.
     * @param attribute The snapshot attribute.
     * @return The attribute information.
     * @throws Exception
     */
    public RequestResultPair<DescribeSnapshotAttributeResult> describeSnapshotAttribute(String snapshotId,
																						SnapshotAttribute.SnapshotAttributeType attribute)
    throws Exception;
    
    /**
     * Modifies an attribute of a snapshot 
     * 
     * @param snapshotId the ID of the snapshot to modify
     * @param attribute attribute to modify
     * @return return true if operation succeeded along with the request id
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<Boolean> modifySnapshotAttribute(String snapshotId, SnapshotAttribute attribute,
    														  SnapshotListAttribute.SnapshotListAttributeOperationType operationType) 
    throws Exception;
   
    /**
     * resets an attribute of an snapshot 
     * 
     * @param snapshotId the ID of the snapshot to reset
     * @param attribute attribute to reset
     * @return return true if operation succeeded along with the request id
     * @throws Exception if the implementation fails
     */
    public RequestResultPair<Boolean> resetSnapshotAttribute(String snapshotId, SnapshotAttribute.SnapshotAttributeType attribute)
    throws Exception;

    /**
     * Describe Reserved Instance Listings
     * 
     * @param reservedInstancesId  - Represents a resource ID.
     * @param reservedInstancesListingId  - Represents a resource ID.
     * @param filters  - A filter object.
     * @return a  ReservedInstanceListingDescription
     * @throws Exception
     */
    public RequestResultPair<List<ReservedInstancesListingDescription>> describeReservedInstancesListings
    	(String reservedInstancesId, String reservedInstancesListingId, List<Filter> filters) throws Exception;
    
    /**
     * Create Reserved Instance Listing 
     * 
     * @param reservedInstanceID is the Reserved Instance ID
     * @param instanceCount is the number of instances
     * @param priceSchedules a list of price schedules
     * @param clientToken Unique, case-sensitive identifier you provide to ensure idempotency of your listings
     * @return a ReservedInstanceListingDescription and the request ID 
     * @throws Exception 
     */
    public RequestResultPair<List<ReservedInstancesListingDescription>> createReservedInstancesListing
    	(String reservedInstanceID, Integer instanceCount, List<PriceScheduleRequestDescription> priceSchedules, String clientToken) 
    	throws Exception;
    
    /**
     * Cancel Reserved Instance Listing 
     * 
     * @param reservedInstancesListingId represents a resource id
     * @return a ReservedInstanceListingDescription and the request ID 
     * @throws Exception 
     */
    public RequestResultPair<List<ReservedInstancesListingDescription>> cancelReservedInstancesListing
    	(String reservedInstancesListingId) throws Exception;

    /**
     * Describe Reserved Instance Offerings
     * 
     * @param reservedInstancesOfferingIds an option list of unique Ids that corespond to reserved instances offerings
     * @param instanceType for example, "cc1.4xlarge"
     * @param availabilityZone if not specified than all availability zones
     * @param productDescription like linux
     * @param instanceTenancy tenancy of the reserved instance
     * @param offeringType type of offering
     * @param includeMarketplace whether to include marketplace offerings
     * @param minDuration minimum duration
     * @param maxDuration maximum duration
     * @param maxInstanceCount maximum instance count
     * @param filters optional list of filters
     * @return a list of ReservedInstanceOfferingDescriptions and the request ID
     * @throws Exception if the offerings cannot be described
     */
    public RequestResultPair<List<ReservedInstancesOfferingDescription>> describeReservedInstancesOfferings
    	(List<String> reservedInstancesOfferingIds, String instanceType, String availabilityZone, 
		String productDescription, Tenancy instanceTenancy, String offeringType, Boolean includeMarketplace,
		Long minDuration, Long maxDuration, String maxInstanceCount, List<Filter> filters) throws Exception;

    /**
     * Describe Reserved Instance
     * 
     * @param ids a list of ids that specify specific instances to describe
     * @param filters an optional list of filters
     * @return a list of ReservedInstancesDescriptions and the request ID
     * @throws Exception if the reserved instances cannot be described
     */
    public RequestResultPair<List<ReservedInstancesDescription>> describeReservedInstances(List<String> ids, List<Filter> filters) 
    	throws Exception;
  
    /**
     * Purchase reserved instance offerings
     * 
     * @param reservedInstancesOfferingId the exact id of the reserved instance offering to purchase
     * @param instanceCount the number of instance the customer wishes to purchase
     * @param limitPrice optional limit price
     * @return the purchase instance offering ID
     * @throws Exception 
     */
    public RequestResultPair<String> purchaseReservedInstancesOffering(String reservedInstancesOfferingId, 
														int instanceCount, Double limitPrice, String currencyCode) 
	throws Exception;

    /**
     * Modifies Reserved Instances. 
     * Reserved Instances in the same Availability Zone but with different properties  from other Reserved Instances.
     * 
     * @param reservedInstancesIds  The IDs of the Reserved Instances to modify.
     * @param configurations Represents one Reserved Instances configuration
     * @param clientToken  A unique ID for this request
     * @result The ID for the modification.
     * @throws Exception 
     */
    public RequestResultPair<String> modifyReservedInstances(List<String> reservedInstancesIds,
								List<ReservedInstancesConfigurationDescription> configurations,
								String clientToken) throws Exception ;
    /**
     * Describes the modifications made to Reserved Instances.
     * 
     * @param reservedInstancesModifications One or more Reserved Instances IDs.
     * @param nextToken Used for pagination.
     * @param filters List of Filter.
     * @result The set of Reserved Instances modifications for the specified Reserved Instances.
     * @throws Exception 
     */
    public RequestResultPair<List<ReservedInstancesModificationDescription>> 
		describeReservedInstancesModifications(List<String> reservedInstancesModifications,
											   String nextToken , List<Filter> filters)
	throws Exception;
    
    /**
     * Describe a set of one time EBS snapshots
     * 
     * @param snapshotIds a list of valid snapshot IDs
     * @return a list of snapshots and the request ID
     * @throws Exception
     */
    public RequestResultPair<List<SnapshotDescription>> describeSnapshots(String[] snapshotIds, List<Filter> filters)
	throws Exception;

    /**
     * Enable monitoring on instances
     * 
     *@param instanceIds a set of instance IDs
     */
    public RequestResultPair<List<MonitorInstance>> monitorInstances(String[] instanceIds) 
	throws Exception;

    /**
     * Disable monitoring on instances
     * 
     * @param instanceIds a set of instance IDs
     */
    public RequestResultPair<List<MonitorInstance>> unmonitorInstances(String[] instanceIds) 
	throws Exception;


	/** 
     * Associates a set of DHCP options with a VPC, or associates no DHCP options with the VPC.
     * After you associate the options with the VPC, instances into the VPC into that VPC will automatically use
     * the new options. You don't need to restart or relaunch the instances -- they pick up the changes immediately.
     * 
     * @param dhcpOptionsId
     * @param vpcId
     */
    public RequestResultPair<Boolean> associateDhcpOptions(String dhcpOptionsId, String vpcId)
    throws Exception;
    
    /** 
     * Attach a vpc gateway event
     * 
     * @param vpnGatewayId
     * @param vpcId
     * 
     */
    public RequestResultPair<VpnGatewayAttachmentDescription> attachVpnGateway(String vpnGatewayId, String vpcId)
    throws Exception;
    
    /**
     * Create a vpc network
     * 
     * @param cidrBlock
     * @param instanceTenancy
     * @return vpc ID and request ID
     * 
     * @throws Exception
     */
    public RequestResultPair<VpcDescription> createVpc(String cidrBlock, Tenancy instanceTenancy) 
    throws Exception;
    
    /**
     * Create a customer gateway
     * 
     * @param type
     * @param ipAddress
     * @param bgpAsn
     * @return 
     * 
     * @throws Exception
     */
    public RequestResultPair<CustomerGatewayDescription> createCustomerGateway(String type, String ipAddress, 
                                                                               Integer bgpAsn) 
    throws Exception;
    
    
    /**
     * Creates a set of dhcp options that can be associated with an Amazon VPC
     * 
     * @param dhcpConfigurations map of configurations
     * @return
     * 
     * @throws Exception
     */
    public RequestResultPair<DhcpOptionsDescription> createDhcpOptions(Map<String, List<String>> dhcpConfigurations) 
    throws Exception;

    /**
     * create a vpn connection event
     * 
     * @param type
     * @param customerGatewayId
     * @param vpnGatewayId
     * @param staticRourtingOnly
     * 
     * @return vpn connection ID and request ID
     * 
     * @throws Exception
     */
    public RequestResultPair<VpnConnectionDescription> createVpnConnection(String type, String customerGatewayId, 
                                                                     String vpnGatewayId, Boolean staticRourtingOnly) 
    throws Exception;
    
    /**
     * create vpn gateway event
     * 
     * @param type
     * @param availabilityZone
     * 
     * @return VpnGatewayDescription
     * 
     * @throws Exception
     */
    public RequestResultPair<VpnGatewayDescription> createVpnGateway(String type, String availabilityZone) 
    throws Exception;
    
    /**
     * create a subnet event
     * 
     * @param vpcId
     * @param cidrBlock
     * @param availabilityZone
     * @return SubnetDescription
     * 
     * @throws Exception
     */
    public RequestResultPair<SubnetDescription> createSubnet(String vpcId, String cidrBlock, String availabilityZone) 
    throws Exception;
    
    /** 
     * delete a vpc object
     * 
     * @param vpcId
     * @return
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteVpc(String vpcId) 
    throws Exception;
    
    /**
     * delete a customer gateway
     * 
     * @param customerGatewayId
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteCustomerGateway(String customerGatewayId) 
    throws Exception;
    
    /**
     * delete a dhcp options object
     * 
     * @param dhcpOptionsId
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteDhcpOptions(String dhcpOptionsId) 
    throws Exception;
    
    /**
     * delete a vpn connection event
     * 
     * @param vpnConnectionId
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteVpnConnection(String vpnConnectionId) 
    throws Exception;
    
    /**
     * delete a vpn gateway event
     * 
     * @param vpnGatewayId
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteVpnGateway(String vpnGatewayId) 
    throws Exception;
    
    /**
     * delete a vpc subnet event
     * 
     * @param subnetId
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteSubnet(String subnetId) 
    throws Exception;
    
    /**
     * describe account attributes for vpc
     * 
     * @param attributeNames
     * 
     * @throws Exception
     */
    public RequestResultPair<List<AccountAttribute>> describeAccountAttributes(String[] attributeNames) 
    throws Exception;
    
    /**
     * Reads one VPC attribute per call, chosen by VpcAttributeType. The result is typed Boolean,
     * so only the attribute's true or false value and the request ID come back.
     */
    public RequestResultPair<Boolean> describeVpcAttribute(String vpcId, VpcAttributeType attribute)
    throws Exception;
    
    /**
     * Sets one VPC attribute per call. The value is a boxed Boolean, so null compiles; how a null
     * value is handled depends on the implementation.
     */
    public RequestResultPair<Boolean> modifyVpcAttribute(String vpcId, VpcAttributeType vpcAttribute, Boolean attributeValue)
    throws Exception;


    /************************************************/
    /* Common functionality for all pooled types 	*/
    /***********************************************/

    /** 
     * Start one or more Spot Instances.
     * 
     * @param spotPrice the max price the user will pay for instance
     * @param instanceCount the number of instances the user wishes to purchase
     * @param securityGroups a list of security group names to associate with the instances
     * @param type determines the instance type one-time, persistent or dedicated-persistent
     * @param imageId the ID of the AMI to launch the instance(s) from
     * @param keyName the name of the key to use for ssh access
     * @param userData user defined data that can be accessed after the instance is started
     * @param instanceType The instance type desired for the image
     * @param kernel the id of the kernel to start the instance(s) with
     * @param ramdiskId the id of the ramdisk to start the instance(s) with
     * @param blockDeviceMappings list of entries defining the block device mapping
     * @param monitoring if natural co-lo monitoring should be turned on
     * @param ebsOptimized optimize the EBS volume for better throughput
     * @param subnetId the id of the subnet to start the instance(s) with
     * @param networkInterfaces the network interfaces to create for the instance(s)
     * @param availabilityZoneGroup Specifies the availability zone group. If you specify the same availability zone group for all Spot Instance requests, all Spot Instances are launched in the same Availability Zone
     * @param availabilityZone the name of the availability zone to start the instance(s) in
     * @param launchGroup specifies the launch group
     * @param validFrom specifies the start date of the request
     * @param validUntil specifies the end date of the request
     * @param iamInstanceProfile theThe launch specification of the Spot Instance
     * @return a list of spot instance request descriptions
     * @throws Exception if the spot instance(s) cannot be started
     */
    public RequestResultPair<List<SpotInstanceRequestDescription>> requestSpotInstances(String spotPrice, String instanceCount, List<String> securityGroups, 
				    		String type, String imageId, String keyName, String userData, String instanceType,
				    		String kernel, String ramdiskId, List<BlockDeviceMappingDescription> blockDeviceMappings, Boolean monitoring, 
                            Boolean ebsOptimized, String subnetId, List<NetworkInterfaceAttachmentRequestDescription> networkInterfaces,
                            String availabilityZone, String placementGroup, GregorianCalendar validFrom, 
                            GregorianCalendar validUntil, String launchGroup, String availabilityZoneGroup, 
                            IamInstanceProfileRequestDescription iamInstanceProfile)
	throws Exception;
   
    /** 
     * Describes a set of pooled instances.
     * 
     * @param spotInstanceRequestIds an array of spot instance request IDs to describe
     * @return an array of spot instance request descriptions and the request ID
     * @throws Exception if purchased spot instances cannot be described
     */
    public RequestResultPair<List<SpotInstanceRequestDescription>> 
		   describeSpotInstanceRequests(String[] spotInstanceRequestIds, List<Filter> filters)
    throws Exception;
    
    /**
     * Cancels a set of spot instance requests.
     * 
     * @param spotInstanceRequestIds an array of spot instance request IDs to cancel
     * @return an array of cancelled spot instance request descriptions and the request ID
     * @throws Exception if the spot instance requests cannot be cancelled
     */
    public RequestResultPair<List<CancelSpotInstanceRequestDescription>> 
   		   cancelSpotInstanceRequests(String[] spotInstanceRequestIds)
	throws Exception;

    /**
     * Describes the set of spot prices, start-dates and end-dates
     *
     * @param startTime start time of the period to describe
     * @param endTime end time of the period to describe
     * @param instanceTypes list of instance types for which the price history should be retrieved
     * @param productDescriptions Product descriptions of the instance type
     * @param availabilityZone availability zone for which to retrieve the price history
     * @param maxResults Maximum items in a page of results
     * @param filters List of filter objects
     * @param nextToken Retrieve more items in the next page of results
     * 
     * @return A SpotPriceHistoryContainer containing a list of spot price history items and the next token
     * @throws Exception if the spot price history cannot be described
     */
    public RequestResultPair<SpotPriceHistoryContainer> describeSpotPriceHistory(GregorianCalendar startTime, GregorianCalendar endTime, 
    		List<String> instanceTypes, List<String> productDescriptions, String availabilityZone, 
    		BigInteger maxResults, List<Filter> filters, String nextToken) 
	throws Exception;
    
    /** 
     * Create a spot instance data feed subscription.
     * 
     * @param bucket the S3 bucket which owned by customer and where the
     *               spot instance data feed is written.
     * @param prefix An option prefix, if non provided system creates one
     * 
     * @return the spot instance data feed subscription
     * @throws Exception if the spot instance data feed subscription cannot be created
     */
    public RequestResultPair<SpotDatafeedSubscription> createSpotDatafeedSubscription(String bucket, String prefix) 
    throws Exception;


    /** 
     * Describe a spot instance data feed subscription.
     * 
     * @return the spot instance data feed subscription
     * @throws Exception if the spot instance data feed subscription cannot be described
     */
    public RequestResultPair<SpotDatafeedSubscription> describeSpotDatafeedSubscription() 
    throws Exception;

    /** 
     * Delete a spot instance data feed subscription.
     * 
     * @return true when deleted successfully
     * @throws Exception if the spot instance data feed subscription cannot be deleted
     */
    public RequestResultPair<Boolean> deleteSpotDatafeedSubscription() 
    throws Exception;
    

    /********************************************************************/
    /* NODE environment-only management                                */
    /*****************************************************************/
    public RequestResultPair<List<VpcDescription>> describeVpcs(Map<String, List<String>> filters, String ...vpcIds)
		throws Exception;

    /**
     * The filter map is keyed by filter name, and each key maps to a list of accepted values.
     * Unlike the other describe calls in this block, this parameter is named filter, but it has
     * the same Map shape.
     */
    public RequestResultPair<List<CustomerGatewayDescription>> describeCustomerGateways
    	(Map<String, List<String>> filter, String... customerGatewayIds) throws Exception;

    /**
     * This one takes a List of Filter objects, not the Map that its neighbours describeVpcs,
     * describeVpnGateways and describeSubnets take. A caller that builds a filter map for those
     * cannot pass it here unchanged.
     */
    public RequestResultPair<List<DhcpOptionsDescription>> describeDhcpOptions(List<Filter> filters, String ...dhcpIds)
    throws Exception;
 
    /**
     * Filters here are a name-to-values Map, and the VPN gateway IDs are varargs. Omitting the IDs
     * passes a zero-length array.
     */
    public RequestResultPair<List<VpnGatewayDescription>> describeVpnGateways(Map<String, List<String>> filters, String ...vpnGatewayIds)
    	throws Exception;

    /**
     * Filters here are a name-to-values Map, and the VPN connection IDs are varargs. As with the
     * other varargs describe calls, no IDs means an empty array, while an explicit null array is
     * still legal Java.
     */
    public RequestResultPair<List<VpnConnectionDescription>> describeVpnConnections(Map<String, List<String>> filters, 
                                                                                    String ...vpnConnectionIds)
    throws Exception;

    /**
     * Filters here are a name-to-values Map, and the subnet IDs are varargs. Omitting the IDs
     * gives an empty array, not null.
     */
    public RequestResultPair<List<SubnetDescription>> describeSubnets(Map<String, List<String>> filters, String ...subnetIds)
	throws Exception;

    /**
     * Reverses attachVpnGateway, and takes the same two IDs in the same order: gateway first, then
     * VPC. attachVpnGateway returns an attachment description; this call returns only a success
     * flag.
     */
    public RequestResultPair<Boolean> detachVpnGateway(String vpnGatewayId, String vpcId)
	throws Exception;

    /**
     * Turns on route propagation from a gateway into a route table. Both IDs are Strings, so the
     * route table ID must come first and the gateway ID second; a swapped pair still compiles.
     */
    public RequestResultPair<Boolean> enableVgwRoutePropagation(String routeTableId, String gatewayId)
	throws Exception;

    /**
     * Undoes enableVgwRoutePropagation for the same route table and gateway pair. Keep the route
     * table ID first, because both parameters are Strings and a swap is not caught by the
     * compiler.
     */
    public RequestResultPair<Boolean> disableVgwRoutePropagation(String routeTableId, String gatewayId) 
    throws Exception;

    /**
     * Adds a static route to a VPN connection. The route is identified by the connection ID plus
     * the destination CIDR block, and deleteVpnConnectionRoute takes exactly the same pair.
     */
    public RequestResultPair<Boolean> createVpnConnectionRoute(String vpnConnectionId, String destinationCidrBlock)
    throws Exception;

    /**
     * Removes the static route that createVpnConnectionRoute added. The connection ID and
     * destination CIDR block must match the values used when the route was created.
     */
    public RequestResultPair<Boolean> deleteVpnConnectionRoute(String vpnConnectionId, String destinationCidrBlock)
    throws Exception;
    
    /** 
     * Describe the specified license or all your licenses.
     * 
     * @param filters a list of filter objects
     * @param licenseIds a list of specific license IDs to describe. An empty list is a wildcard
     *      for all licensess.
     * @return a list of licensed and the request ID
     * @throws Exception if licenses cannot be described
     */
    public RequestResultPair<List<License>> describeLicenses(List<Filter> filters, String... licenseIds) 
	throws Exception;
    
    /** 
     * Activate a specific number of licenses for your operating system.
     * 
     * @param licenseId ID of the license that needs to be activated
     * @param capacity Number of licenses that you want to activate
     * @return The ID for the modification.
     * @throws Exception if the licenses cannot be activated
     */
    public RequestResultPair<ActivateLicenseResponse> activateLicense(String licenseId, int capacity) 
    throws Exception;
    
    /** 
     * Deactivate a specific number of licenses for your operating system.
     * 
     * @param licenseId ID of the license
     * @param capacity Number of licenses that you want to deactivate
     * @return The ID for the modification.
     * @throws Exception if the licenses cannot be deactivated
     */
    public RequestResultPair<DeactivateLicenseResponse> deactivateLicense(String licenseId, int capacity) 
    throws Exception;

    /**
     * Create metadata tags for AWS resources
     * 
     * @param resources, a list of EC2 resource IDs.
     * @param tags, a list of Tag objects.
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> createTags
    	(List<String> resources, List<TagType> tags) throws Exception;
    
    /**
     * Describe Tags
     * 
     * @param filters a list of filter objects
     * 
     * @return RequestResultPair containing a List of TagDescription
     * @throws Exception if tags cannot be described
     */
    public RequestResultPair<List<TagDescription>> describeTags(List<Filter> filters) 
    throws Exception;
    
    /**
     * Describe Conversion Tasks.
     * 
     * @param conversionTaskIds, an Array of Strings containing Conversion Task IDs. 
     * If Null is passed returns all Conversion Tasks.
     * 
     * @return Returns a List of ConversionTasks.
     * @throws Exception.
     */
    public List<ConversionTaskDescription> describeConversionTasks(String [] conversionTaskIds) 
    throws Exception;

    /**
     * Describe Conversion Task.
     * 
     * @param conversionTaskId, a string containing a Conversion Task ID. 
     * 
     * @return Returns a ConversionTaskDescription.
     * @throws Exception.
     */
    public ConversionTaskDescription describeConversionTask(String conversionTaskId) 
    throws Exception;
    
    /**
     * Delete a Conversion Task
     * 
     * @param conversionTaskId, a string containing a Conversion Task ID to delete.
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteConversionTask(String conversionTaskId) 
    throws Exception;

    /**
     * Delete metadata tags for AWS resources
     * 
     * @param resources, a list of EC2 resource IDs.
     * @param tags, a list of Tag objects.
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteTags(List<String> resources,
						 List<TagType> tags) throws Exception;

    /**
     * Imports a volume.
     *
     * @param availabilityZone to import the volume into
     * @param description of the conversion task
     * @param diskImageFormat such as "VMDK" or "RAW"
     * @param manifestUrl the signed URL of the import manifest
	 * @param diskImageSize disk image size in bytes
	 * @param volumeSize volume size in GiB
     * 
     * @return Returns a ConversionTaskDescription.
     * @throws Exception
     */
    public ConversionTaskDescription importVolume(String availabilityZone, 
				String description, String diskImageFormat, String manifestUrl, long diskImageSize, int volumeSize) 
	throws Exception;
    
    /**
     * Imports the public key from an RSA key pair that you created
     * using a third-party tool. You give Amazon EC2 the public key material
     *
     * @param keyName a unique name for the key pair
     * @param publicKeyMaterial The public key you want to register with AWS. For an example
	 *		on how to obtain this value, go to http://docs.aws.amazon.com/AWSEC2/latest/UserGuide/index.html?ec2-key-pairs.html
     * 
     * @return KeyPairInfo 
     * @throws Exception
     */
    public RequestResultPair<KeyPairInfo> importKeyPair(String keyName, byte[] publicKeyMaterial) 
    	throws Exception; 

	/**
	 * Export an Instance
	 * 
	 * @param description specific to export
	 * @param instanceId of the instance to export
	 * @param targetEnvironemnt such as vmware
	 * @param exportToS3Bucket target bucket
	 * @param exportToS3Prefix target prefix
	 * @param diskImageFormat ex. VMDK         Specifies the format for the exported image.
	 * @param containerFormat Type of container. 2
	 * ovaFor AWS, only export as a single OVA archive is supported.
	 * Valid values: OVA
	 * @return Returns a ExportTaskDescription.
	 * @throws Exception
	 */
	public RequestResultPair<ExportTaskDescription> createInstanceExportTask(String description,
			String instanceId, String targetEnvironemnt, String exportToS3Bucket,
			String exportToS3Prefix, String diskImageFormat, String containerFormat)
       	throws Exception;
	
	/**
	 * Describe an Export Task
	 * 
	 * @param taskIds List of IDs of each export task
	 *
	 * @return Returns All of the attributes defined by the client-token unless filter is specified 
	 * 
	 * @throws Exception
	 */
  
	public RequestResultPair<List<ExportTaskDescription>> describeExportTasks(String[] taskIds) throws Exception;
	
	/**
	 * Cancel an Export Task
	 * 
	 * @param taskId the ID of the export task to cancel
	 *
	 * @return true on success and the request ID
	 * 
	 * @throws Exception
	 */
  
	public RequestResultPair<Boolean> cancelExportTask(String taskId) throws Exception;

   /**
     * Import Instance from image on another system.
     * 
     * @param volume ICE object of instance to import, may be null if volumeId specified.
     * @param availabilityZone other than bucket of where instance should
     *        be imported.
     * @param platform name like Windows or Linux
     * @param diskImageFormat like vmdk
     * @param diskImageSize of volume, may be null if ICE object specified.
     * @param volumeId eucalyptus only, specifies the volume on this
     *              system that will used as the source of the image.
     * @param groupIds IDs to use for instance
     * @param subnetId ID to use for instance
     * @param privateIpAddress of the instance
     * @param imageArchitecture like i386
     * @param monitoring flag
     * @param instanceType like m1.normal
     * @param userData base64 encoded user data
	 * @param volumeSize volume size in bytes
	 * @param deviceNumber device id
     * 
     * @return Returns a ConversionTaskDescription.
     * @throws Exception.
     */
    public ConversionTaskDescription importInstance(String availabilityZone, 
	    String platform, String volume, String diskImageFormat, String diskImageSize, 
	    String volumeId, List<String> groupIds, String subnetId,
	    String privateIpAddress, String imageArchitecture, Boolean monitoring, 
	    String instanceType, String userData, long volumeSize, int deviceNumber) 
    throws Exception;

    /*****************************************************/
    /* NETWORK ACL Operations (network classes only)    */
    /***************************************************/

    /**
     * Destroys a network ACL
     * 
     * @param networkAclId
     * @return 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteNetworkAcl(String networkAclId) 
    	throws Exception;

    /**
     * Describes network ACLs
     * 
     * @param networkAclIds
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<List<NetworkAclDescription>> describeNetworkAcls
    	(String[] networkAclIds, List<Filter> filters) 
    throws Exception;

    /**
     * Creates a network ACL in a VPC
     * 
     * @param vpcId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<NetworkAclDescription> createNetworkAcl(String vpcId) 
    	throws Exception;

    /**
     * Creates an entry (a rule) in a network ACL with a rule number you specify. Each
     * network ACL has a set of numbered ingress rules and a separate set of numbered
     * egress rules. When determining whether a packet should be allowed in or out of
     * a subnet associated with the ACL, EC2 processes the entries in the ACL according to the
     * rule numbers, in ascending order.
     *
     * @param networkAclId
     * @param ruleNumber
     * @param protocol
     * @param allow
     * @param cidrBlock
     * @param portRange
     * @param icmpTypeCode
     * @param egress
     *
     * @return
     * @throws Exception
     */
    public RequestResultPair<NetworkAclEntryDescription> createNetworkAclEntry
    	(String networkAclId, int ruleNumber, String protocol,
		boolean allow, String cidrBlock, int[] portRange, 
		int[] icmpTypeCode, boolean egress) 
	throws Exception;
	
    /**
     * Replaces an entry (rule) in a network ACL.
     * 
     * @param networkAclId
     * @param ruleNumber
     * @param protocol
     * @param allow
     * @param cidrBlock
     * @param portRange
     * @param icmpTypeCode
     * @param egress
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<NetworkAclEntryDescription> replaceNetworkAclEntry
    	(String networkAclId, int ruleNumber, String protocol,
		boolean allow, String cidrBlock, int[] portRange, 
		int[] icmpTypeCode, boolean egress) 
	throws Exception;
    

    /**
     * delete a network ACL entry
     * 
     * @param networkAclId
     * @param ruleNumber
     * @param egress
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteNetworkAclEntry(String networkAclId, int ruleNumber, boolean egress) 
	throws Exception;

    
    /*****************************************************/
    /* ROUTE Operations (network classes only)          */
    /***************************************************/

    /**
     * replace a network acl association with a different network acl
     * 
     * @param associationId
     * @param networkAclId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<String> replaceNetworkAclAssociation(String associationId, String networkAclId)
	throws Exception;

    /**
     * delete a route from a route table
     * 
     * @param routeTableId
     * @param destinationCidrBlock
     * 
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteRoute(String routeTableId, String destinationCidrBlock)
	throws Exception;

	/**
	 * Adds a route to a route table. resourceId names the target, and routeResourceType says what
	 * kind of resource that ID refers to, so the two must describe the same resource.
	 */
	public RequestResultPair<RouteDescription> createRoute(String routeTableId, String destinationCidrBlock,
					String resourceId, RouteResourceType routeResourceType)
    throws Exception;
	
	/**
	 * Same parameters as createRoute. The existing route to change is found by routeTableId and
	 * destinationCidrBlock, the same pair that deleteRoute takes, and its target is replaced by
	 * resourceId of kind routeResourceType.
	 */
	public RequestResultPair<RouteDescription> replaceRoute(String routeTableId, String destinationCidrBlock,
					String resourceId, RouteResourceType routeResourceType)
    throws Exception;
	
    /**
     * disassociate a subnet from its route table
     * 
     * @param routeTableAssociationId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> disassociateRouteTable(String routeTableAssociationId) 
    throws Exception;

    /**
     * replace the route table associated with a subnet with a different route table
     * 
     * @param routeTableAssociationId
     * @param routeTableId
     * 
     * @return
     * @throws Exception
     */

    public RequestResultPair<String> replaceRouteTableAssociation(String routeTableAssociationId, String routeTableId)
	throws Exception;

	/**
	 * associate a subnet with a route table
	 *
	 * @param routeTableId
	 * @param subnetId
	 * @return
	 */
	public RequestResultPair<String> associateRouteTable(String routeTableId, String subnetId)
    throws Exception;
	
    /**
    * Delete a route table
    * 
    * @param routeTableId
    * 
    * @throws Exception
    */
    public RequestResultPair<Boolean> deleteRouteTable(String routeTableId) 
    throws Exception;

    /**
     * Describe network route tables that are described by the route table IDs
     * 
     * @param routeTableIds
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<List<RouteTableDescription>> describeRouteTables
    	(String[] routeTableIds, List<Filter> filters) 
    throws Exception;
    
    /**
     * Creates a route table in a VPC.
     * 
     * @param vpcId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<RouteTableDescription> createRouteTable(String vpcId)
	throws Exception;

    
    /*****************************************************/
    /* INTERNET GATEWAY Operations (network only)       */
    /***************************************************/

    /** 
     * Detach an internet gateway from a VPC
     * 
     * @param internetGatewayId
     * @param vpcId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> detachInternetGateway(String internetGatewayId, String vpcId)
	throws Exception;

    /** 
     * Attach an internet gateway to a VPC
     * 
     * @param internetGatewayId
     * @param vpcId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<InternetGatewayAttachmentDescription> attachInternetGateway
    	(String internetGatewayId, String vpcId) 
    throws Exception;

    /** 
     * Delete an internet gateway
     * 
     * @param internetGatewayId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteInternetGateway(String internetGatewayId)
	throws Exception;

    /** 
     * Describe internet gateways
     * 
     * @param internetGatewayIds
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<List<InternetGatewayDescription>> describeInternetGateways
    	(String[] internetGatewayIds, List<Filter> filters) 
    throws Exception;
    

    /**
     * Creates an internet gateway for use with a VPC. After creating the Internet gateway, you 
     * then need to attach the Internet gateway to your VPC.
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<InternetGatewayDescription> createInternetGateway()
	throws Exception;
    

    /******************************************************************/


    /**
     * Display the status of the instances
     * 
     * @param instanceIds an optinal list of instance IDs
     * @param maxResults
     * @param filters an optional list of filters
     * @param includeAllInstances an optional field that when is set to true will return instances not in running state
     * 
     * @throws Exception
     */
	public RequestResultPair<InstanceStatusContainer> describeInstanceStatus(String[] instanceIds, Integer maxResults, 
																			 List<Filter> filters, 
																			 Boolean includeAllInstances,
																			 String nextToken) 
	throws Exception;

    /**
     * Report instance status.
     * 
     * @param instanceIds an optinal list of instance IDs to describ
     * @param status The status of all intsances listed
     * @param startTime the update start time for the report
     * @param endTime the updated end time for the report
     * @param reasonCodes an optional set of reason codes (those that come from the enumeration/set)
     * @param description an optional but recommended field to decscribe the testing, troubleshooting or
     *           third party service that has made the status request.
     * 
     * @return true/flase for success/failure and request id
     * @throws Exception
     */
    public RequestResultPair<Boolean> reportInstanceStatus(String[] instanceIds, String status, 
		XMLGregorianCalendar startTime, XMLGregorianCalendar endTime, 
		String[] reasonCodes, String description) 
    throws Exception;

    /**
     * create a network interface
     * 
     * @param subnetId
     * @param networkInterfaceDescription
     * @param groupIds
     * @param privateIpAddress
     * @param additionalPrivateIpAddresses
     * @param secondaryPrivateIpAddressCount
     * @return
     * 
     * @throws Exception
     */
    public RequestResultPair<NetworkInterfaceDescription> createNetworkInterface
	(String subnetId, String networkInterfaceDescription, Collection<String> groupIds, 
		String privateIpAddress, 
		Collection<String> additionalPrivateIpAddresses, Integer secondaryPrivateIpAddressCount) 
    throws Exception;

    /**
     * describe a network interface
     * 
     * @param filter
     * @param networkInterfaceIds
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<List<NetworkInterfaceDescription>> describeNetworkInterfaces
    	(Map<String, List<String>> filter, String ... networkInterfaceIds) 
    throws Exception;

    /**
     * delete a network interface from a subnet
     * 
     * @param networkInterfaceId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteNetworkInterface(String networkInterfaceId) 
    throws Exception;
    
    /**
     * attach a network interface
     * 
     * @param networkInterfaceId
     * @param instanceId
     * @param deviceIndex
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<String> attachNetworkInterface
    	(String networkInterfaceId, String instanceId, int deviceIndex)
	throws Exception;
    
    /**
     * detach a network interface
     * 
     * @param attachmentId
     * @param force
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> detachNetworkInterface
    	(String attachmentId, boolean force) 
    throws Exception;

    /**
     * modify a network interface attribute
     * 
     * @param networkInterfaceId
     * @param modifyInterfaceAttribute
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> modifyNetworkInterfaceAttribute
		(String networkInterfaceId, ModifyNetworkInterfaceAttributeDescription modifyInterfaceAttribute) 
		throws Exception;

    /**
     * reset a network interface attribute
     * 
     * @param networkInterfaceId
     * @param attribute
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> resetNetworkInterfaceAttribute(String networkInterfaceId, NetworkInterfaceAttributeType attribute) 
	throws Exception;

    /**
     * describe a network interface attribute information
     * 
     * @param networkInterfaceId
     * @param networkInterfaceAttributeType
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<NetworkInterfaceAttributeDescription> describeNetworkInterfaceAttribute
		(String networkInterfaceId, NetworkInterfaceAttributeType networkInterfaceAttributeType) 
	throws Exception;
    
    /**
     * copy an AMI from source to destination
     * 
     * @param sourceRegion
     * @param sourceImageId
     * @param name
     * @param description
     * @param clientToken
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<String> copyImage(String sourceRegion, String sourceImageId, 
					       String name, String description, String clientToken) 
	throws Exception;

    /** 
     * Accept a VPC peering connection that is pending approval.
     * 
     * @param vpcPeeringConnectionId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<VpcPeeringConnection> acceptVpcPeeringConnection(String vpcPeeringConnectionId) 
	throws Exception;
    
    /**
     * request for a peering between two VPCs
     * 
     * @param vpcId
     * @param peerVpcId
     * @param peerOwnerId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<VpcPeeringConnection> createVpcPeeringConnection
		(String vpcId, String peerVpcId, String peerOwnerId) 
	throws Exception;
    
    /**
     * describe the VPC peering connection
     * 
     * @param filters
     * @param vpcPeeringConnectionIds
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<List<VpcPeeringConnection>> describeVpcPeeringConnections
		(Map<String, List<String>> filters, String... vpcPeeringConnectionIds) 
	throws Exception;
    
    /**
     * delete a peering request between two VPCs.
     * 
     * @param vpcPeeringConnectionId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> deleteVpcPeeringConnection(String vpcPeeringConnectionId)
	throws Exception;
    
    /** 
     * reject a VPC peering connection that is pending approval.
     * 
     * @param vpcPeeringConnectionId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> rejectVpcPeeringConnection(String vpcPeeringConnectionId) 
	throws Exception;
    
    /**
     * modify a subnet attribute.
     * 
     * @param subnetId
     * @param subnetAttribute
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> modifySubnetAttribute
		(String subnetId, SubnetAttribute<?> subnetAttribute)
	throws Exception;
    
    /**
     * enables a VPC for ClassicLink
     * 
     * @param vpcId
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> enableVpcClassicLink(String vpcId)
	    throws Exception;

    /**
     * disables a VPC from ClassicLink
     * 
     * @param vpcId
     * 
     * @return
     * @throws Exception
     */
	public RequestResultPair<Boolean> disableVpcClassicLink(String vpcId) throws Exception;
	
	
    /**
     * attach a classic EC2 instance to a VPC
     * 
     * @param instanceId
     * @param vpcId
     * @param groupIds
     * 
     * @return
     * @throws Exception
     */
	public RequestResultPair<Boolean> attachClassicLinkVpc(String instanceId, String vpcId, String[] groupIds)
	    throws Exception;
	
    /**
     * detach a classic EC2 instance to a VPC
     * 
     * @param instanceId
     * @param vpcId
     * 
     * @throws Exception
     */
	public RequestResultPair<Boolean> detachClassicLinkVpc(String instanceId, String vpcId) 
	    throws Exception;

    /**
     * describe classic EC2 instances linked to a VPC
     * 
     * @param instanceIds
     * @param filters
     * @param nextToken
     * 
     * @throws Exception
     */
    public RequestResultPair<List<ClassicLinkInstance>> describeClassicLinkInstances(String[] instanceIds, 
																					 List<Filter> filters, String nextToken)
	throws Exception;
    
    /**
     * Describes whether a VPC is enabled for ClassicLink
     * 
     * @param vpcIds
     * @param filters
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<List<VpcClassicLink>> describeVpcClassicLink(String[] vpcIds, List<Filter> filters)
    throws Exception;
    
    /**
     * Creates an endpoint in vpcId for serviceName, attached to the route tables in routeTableIds.
     * The result is the SDK VpcEndpoint type itself, not a description class from this package.
     */
    public RequestResultPair<VpcEndpoint> createVpcEndpoint(String vpcId, 
																 String serviceName,
																 String[] routeTableIds,
																 String policyDocument, 
																 String clientToken)
	throws Exception;
    
    /**
     * Takes paging parameters beside the IDs and filters. maxResults and nextToken are boxed, so
     * null can be passed for either.
     */
    public RequestResultPair<List<VpcEndpoint>> describeVpcEndpoints(String[] vpcEndpointIds,
																	 List<Filter> filters,
																	 Integer maxResults,
																	 String nextToken)
    throws Exception;
    
    /**
     * Deletes several endpoints in one call. The result lists the SDK UnsuccessfulItem entries
     * reported for IDs that could not be handled, so a call that throws nothing may still have
     * left some endpoints in place.
     */
    public RequestResultPair<List<UnsuccessfulItem>> deleteVpcEndpoints(String[] vpcEndpointIds)
	throws Exception;
    
    /**
     * modify a VPC Endpoint
     * 
     * @param vpcEndpointId
     * @param addRouteTableIds
     * @param removeRouteTableIds
     * @param policyDocument
     * @param resetPolicy
     * 
     * @return
     * @throws Exception
     */
    public RequestResultPair<Boolean> modifyVpcEndpoint(String vpcEndpointId,
														String[] addRouteTableIds,
														String[] removeRouteTableIds,
														String policyDocument,
														Boolean resetPolicy)
	throws Exception;
    
    /**
     * Describe Vpc Endpoint Services
     */
    public RequestResultPair<List<String>> describeVpcEndpointServices(Integer maxResults, String nextToken)
    throws Exception;
    
    /**
     * Describes prefix lists by ID and filter, with the same maxResults and nextToken paging
     * parameters as describeVpcEndpoints. Each entry is returned as the SDK PrefixList type.
     */
    public RequestResultPair<List<PrefixList>> describePrefixLists(String[] prefixListIds, List<Filter> filters,
                                                                   Integer maxResults, String nextToken)
    throws Exception;
}
