/*
 * Implements ec2-describe-instance-attribute (ec2dinatt, also passed ec2diatt). It reads exactly
 * one instance ID from the positional arguments and exactly one attribute option, requests that
 * single attribute through Jec2, and prints it with the request ID. A static map ties each
 * option's long name to the InstanceAttributeType sent to the service. getInstanceAttributeType
 * finds the chosen attribute by testing every key of that map with isOptionSet. Adding an
 * attribute therefore needs a map entry, a registered option and a help line, all using the same
 * long name.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.InstanceAttribute;
import com.amazon.aes.webservices.client.InstanceAttribute.InstanceAttributeType;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.Options;

public class DescribeInstanceAttribute extends BaseCmd {

    private static final String[        ]       SOURCE_DEST_CHECK_DESC                      =  { "Describes a value indicating whether or not the source/dest check flag",
                                                                                                    "is set on the instance.  Setting this flag to false enables virtual",
                                                                                                    "forwarding." };
	
    private static final String[        ]       GROUP_IDS_DESC                              =  { "Describes the security groups associated with a VPC instance.",
                                                                                                    "VPC security groups are associated with instances, not reservations,",
                                                                                                    "and can be set on a running instance." };
    
    /**
     * Shared by the map, getOptions and printOptions, so this name cannot drift between them.
     */
    private static final String                 SOURCE_DEST_CHECK                           =  "source-dest-check";
    
    private static final String[        ]       DISABLE_API_TERMINATION_DESC                =  { "Describes a value indicating whether API termination is disabled for",
                                                                                                    "the instance" };
	
    private static final String[        ]       BLOCK_DEVICE_MAPPING_DESC                   =  { "Describes the block-device-mapping associated with the instance." };
	
    private static final String[        ]       INSTANCE_TYPE_DESC                          =  { "Describes the instance type of the instance." };
	
    private static final String[        ]       KERNEL_DESC                                 =  { "Describes the ID of the kernel associated with the instance." };
	
    /**
     * Held as a single string rather than an array, as is SRIOV_NET_SUPPORT_DESC; createOption is
     * called with both forms.
     */
    private static final String                 PRODUCT_CODE_DESC                           =  "Describe the product code associated with the specified INSTANCE.";
	
    private static final String[        ]       RAMDISK_DESC                                =  { "Describes the ID of the ramdisk associated with the instance." };
	
    private static final String[        ]       ROOT_DEVICE_DESC                            =  { "Show the root device associated with the specified instance." };
	
	private static final String[      ]         INSTANCE_INITIATED_SHUTDOWN_BEHAVIOR_DESC   =  { "Describes the behavior of the instance for an instance initiated",
                                                                                                    "shutdown (i.e. 'shutdown -h now')." };

    private static final String[      ]         USER_DATA_DESC                              =  { "Describes the user data associated with the instance." };
    
	private static final String               SRIOV_NET_SUPPORT_DESC                      =  "Describe SR-IOV network support for the specified INSTANCE.";
    
    /**
     * Keys are long option names; values are the attribute types sent to
     * describeInstanceAttribute. Every key has a matching option in getOptions, which
     * getInstanceAttributeType relies on when it tests each key with isOptionSet. HashMap gives no
     * iteration order, which does not matter because at most one key may be set.
     */
    private static final Map<String,InstanceAttribute.InstanceAttributeType>                 OPTION_ATTRIBUTE_MAPPING                    = new HashMap<String, InstanceAttributeType>(); 

    static{ 
        
        // Filled once when the class loads, before any instance exists, so the map is complete by
        // the time getInstanceAttributeType runs.
        OPTION_ATTRIBUTE_MAPPING.put("disable-api-termination", InstanceAttributeType.disableApiTermination);
        OPTION_ATTRIBUTE_MAPPING.put("block-device-mapping", InstanceAttributeType.blockDeviceMapping);
        OPTION_ATTRIBUTE_MAPPING.put("instance-type", InstanceAttributeType.instanceType);
        OPTION_ATTRIBUTE_MAPPING.put("kernel", InstanceAttributeType.kernel);
        OPTION_ATTRIBUTE_MAPPING.put("ramdisk", InstanceAttributeType.ramdisk);
        OPTION_ATTRIBUTE_MAPPING.put("root-device-name", InstanceAttributeType.rootDeviceName);
        OPTION_ATTRIBUTE_MAPPING.put("instance-initiated-shutdown-behavior", InstanceAttributeType.instanceInitiatedShutdownBehavior);
        OPTION_ATTRIBUTE_MAPPING.put("user-data", InstanceAttributeType.userData);
        OPTION_ATTRIBUTE_MAPPING.put(SOURCE_DEST_CHECK, InstanceAttributeType.sourceDestCheck);
        // Option and attribute names differ here: --group-id selects groupSet, just as
        // --product-code selects productCodes and --sriov selects sriovNetSupport.
        OPTION_ATTRIBUTE_MAPPING.put("group-id", InstanceAttributeType.groupSet);
        OPTION_ATTRIBUTE_MAPPING.put("product-code", InstanceAttributeType.productCodes);
        OPTION_ATTRIBUTE_MAPPING.put("ebs-optimized", InstanceAttributeType.ebsOptimized);
        OPTION_ATTRIBUTE_MAPPING.put("sriov", InstanceAttributeType.sriovNetSupport);
        
    }
    
    public DescribeInstanceAttribute( String [] args) {

        // Two further command names are passed as an array here, where the sibling commands pass a
        // single name.
        super( "ec2dinatt", new String[] { "ec2-describe-instance-attribute", "ec2diatt" } );

        init( getOptions() );

        parseOpts( args );

    }

    private Options getOptions() {

        Options result = new Options(      );

        // Only four attributes get one-letter forms (b, t, g and p); the rest pass null as the
        // short name.
        result.addOption( createOption( "b", "block-device-mapping"                         , BLOCK_DEVICE_MAPPING_DESC                     ) );
        result.addOption( createOption( "t", "instance-type"                                , INSTANCE_TYPE_DESC                            ) );
        
        result.addOption( createOption( null, "disable-api-termination"                     , DISABLE_API_TERMINATION_DESC                  ) );
        result.addOption( createOption( null, "instance-initiated-shutdown-behavior"        , INSTANCE_INITIATED_SHUTDOWN_BEHAVIOR_DESC     ) );
        result.addOption( createOption( null, "kernel"                                      , KERNEL_DESC                                   ) );
        result.addOption( createOption( null, "ramdisk"                                     , RAMDISK_DESC                                  ) );
        result.addOption( createOption( null, "root-device-name"                            , ROOT_DEVICE_DESC                              ) );
        result.addOption( createOption( null, "user-data"                                   , USER_DATA_DESC                                ) );
        result.addOption( createOption( "g", "group-id"                                     , GROUP_IDS_DESC                                ) );
        result.addOption( createOption( null, SOURCE_DEST_CHECK                             , SOURCE_DEST_CHECK_DESC                        ) );
        result.addOption( createOption( "p", "product-code"                                 , PRODUCT_CODE_DESC                             ) );
        result.addOption( createOption( null, "ebs-optimized"                               , EBS_OPTIMIZED_DESC                            ) );
        result.addOption( createOption( null, "sriov"                                       , SRIOV_NET_SUPPORT_DESC                        ) );
        
        
        return result;
        
    }
    
    @Override
    protected String getOptionString() {
        // INSTANCE is shown as required; getInstanceId enforces exactly one.
        return "INSTANCE [SPECIFIC OPTIONS]";
    }

    @Override
    public void printOptions() {
        
        super.printOptions( true   );

        // Help order follows the registration order in getOptions.
        printOption 	  ( "block-device-mapping"                      );
        printOption 	  ( "instance-type"                             );

        printOption 	  ( "disable-api-termination"                   );
        printOption       ( "instance-initiated-shutdown-behavior"      );
        printOption       ( "kernel"                                    );
        printOption       ( "ramdisk"                                   );
        printOption       ( "root-device-name"                          );
        printOption       ( "user-data"                                 );
        printOption       ( "group-id"                                  );
        printOption       ( SOURCE_DEST_CHECK                           );
        printOption       ( "product-code"                              );
        printOption       ( "ebs-optimized"                             );
        printOption       ( "sriov"                                     );
        
    }

    @Override
    public void printDescription() {
        
        super.printDescription();

        // The one-attribute rule printed here is enforced by getInstanceAttributeType.
        System.out.println("     Describes an instance attribute. Only one attribute can be specified per");
        System.out.println("     call.");

    }

    @Override
    protected boolean invokeOnline(Jec2 jec2,
                                   Outputter out) throws Exception {
        
	    // The instance ID is checked before the attribute, so when neither is given the user sees
	    // the missing-ID error first.
	    String                                  instanceId                      = getInstanceId();
        InstanceAttributeType                   instanceAttributeType           = getInstanceAttributeType();

	    // One request fetches one attribute; the response's type parameter depends on which
	    // attribute was asked for, and the response is passed to the outputter as returned.
	    RequestResultPair<InstanceAttribute<?>> rsp                             = jec2.describeInstanceAttribute( instanceId, instanceAttributeType );

        // The outputter receives the instance ID from the command line together with the returned
        // attribute.
        out.outputInstanceAttribute( System.out, instanceId, rsp.getResponse() );
        
        out.printRequestId( System.out, rsp );
        
        return true;
        
    }
    
    /**
     * Collects every mapped long option that is set, then requires exactly one. Example: "--kernel
     * --ramdisk" collects two names and throws "Only one attribute may be specified.", while
     * giving no attribute option collects none and throws "An attribute must be specified.".
     */
    private InstanceAttributeType getInstanceAttributeType() {

        // Capacity 1 fits the only accepted outcome, a single match.
        List<String> attributes = new ArrayList<String>( 1 );
        
        for( String pa : OPTION_ATTRIBUTE_MAPPING.keySet() ) {
            
            
            if( isOptionSet( pa ) )
                
                attributes.add( pa );
            
        }
        
        if( attributes.isEmpty() )
            
            throw new InvalidArgumentCombination( "An attribute must be specified." );
        
        if( attributes.size() > 1 )
            
            throw new InvalidArgumentCombination( "Only one attribute may be specified." );
        
        // With exactly one name collected, the lookup cannot return null, because the name came
        // from this map's own keys.
        return OPTION_ATTRIBUTE_MAPPING.get( attributes.get( 0 ) );
        
        
    }

    /**
     * Requires exactly one positional argument: "i-1" returns it, none throws the
     * must-be-specified error, and "i-1 i-2" throws the only-one error.
     */
    protected String getInstanceId() {

        String[] instanceIds = getNonOptions();
        
        if ( instanceIds.length == 0 )
            
            throw new InvalidArgumentCombination( "An instance ID must be specified." );
        
        
        if ( instanceIds.length > 1 )
            
            throw new InvalidArgumentCombination( "Only one instance ID may be specified." );
        
        return instanceIds[ 0 ];

        
    }

    /**
     * Entry point: builds the command from the raw arguments and runs it through the base invoke.
     */
    public static void main( String[] args) {
        new DescribeInstanceAttribute(args).invoke();
    }
}
